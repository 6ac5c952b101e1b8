/*
 * Draws the slices clockwise from the top around a white hole, then values, description and
 * legend; unlike MPAndroidChart's PieChart, it has no touch rotation, tap highlighting or
 * animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Stand-in for MPAndroidChart's PieChart: a View that draws one slice per entry of its data set, sized
 * by value, in the data set's colours, clockwise from the top around the default centre hole; values
 * (as percents when asked), the description and the legend are drawn unless switched off.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.8f;
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", cx, cy, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            paint.setColor(set.getColors().get(i % set.getColors().size()));
            float sweep = 360f * set.getEntryForIndex(i).getValue() / total;
            canvas.drawArc(box, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        // MPAndroidChart also draws a translucent ring out to 55% of the radius around this
        // half-radius hole; this stub draws only the white hole.
        canvas.drawCircle(cx, cy, radius / 2, paint);
        paint.setColor(Color.BLACK);
        angle = 270f;
        for (int i = 0; i < set.getEntryCount() && total > 0 && set.isDrawValuesEnabled(); i++) {
            float value = set.getEntryForIndex(i).getValue(), sweep = 360f * value / total;
            double middle = Math.toRadians(angle + sweep / 2);
            String text = usePercentValues ? String.format("%.1f %%", 100 * value / total) : String.valueOf(value);
            canvas.drawText(text, cx + 0.75f * radius * (float) Math.cos(middle), cy + 0.75f * radius * (float) Math.sin(middle), paint);
            angle += sweep;
        }
        if (description.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 8, getHeight() - 8, paint);
        }
        if (legend.isEnabled()) {
            float x = 8, size = paint.getTextSize();
            for (int i = 0; i < set.getEntryCount(); i++, x += size * 1.5f) {
                paint.setColor(set.getColors().get(i % set.getColors().size()));
                canvas.drawRect(x, getHeight() - 8 - size, x + size, getHeight() - 8, paint);
            }
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x, getHeight() - 8, paint);
        }
    }
}
