package com.kal.rackmonthpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kal.rackmonthpicker.listener.DateMonthDialogListener;
import com.kal.rackmonthpicker.listener.OnCancelMonthDialogListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Stand-in for RackMonthPicker (com.kal.rackmonthpicker): a dialog to pick a month and a year, with
 * the choice as its title ("Jan, 2024"), a year row with previous and next, a grid of the twelve
 * months, OK and Cancel. It starts on the current month.
 */
public class RackMonthPicker {
    private final Context context;
    private String[] months = new DateFormatSymbols().getShortMonths();
    private DateMonthDialogListener dateMonthDialogListener;
    private OnCancelMonthDialogListener onCancelMonthDialogListener;
    private AlertDialog alertDialog;
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = Calendar.getInstance().get(Calendar.MONTH);
    private TextView titleView, yearView;
    private final TextView[] monthViews = new TextView[12];

    public RackMonthPicker(Context context) {
        this.context = context;
    }

    public RackMonthPicker setLocale(Locale locale) {
        months = new DateFormatSymbols(locale).getShortMonths();
        return this;
    }

    public RackMonthPicker setPositiveButton(DateMonthDialogListener listener) {
        dateMonthDialogListener = listener;
        return this;
    }

    public RackMonthPicker setNegativeButton(OnCancelMonthDialogListener listener) {
        onCancelMonthDialogListener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        Context c = builder.getContext();
        LinearLayout content = new LinearLayout(c);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 0);
        titleView = new TextView(c);
        titleView.setTextSize(20);
        content.addView(titleView);
        LinearLayout yearRow = new LinearLayout(c);
        yearRow.setGravity(Gravity.CENTER);
        Button previous = new Button(c);
        previous.setText("<");
        previous.setOnClickListener(v -> { year--; refresh(); });
        yearView = new TextView(c);
        Button next = new Button(c);
        next.setText(">");
        next.setOnClickListener(v -> { year++; refresh(); });
        yearRow.addView(previous);
        yearRow.addView(yearView);
        yearRow.addView(next);
        content.addView(yearRow);
        GridLayout grid = new GridLayout(c);
        grid.setColumnCount(4);
        for (int i = 0; i < 12; i++) {
            final int m = i;
            monthViews[i] = new TextView(c);
            monthViews[i].setText(months[i]);
            monthViews[i].setGravity(Gravity.CENTER);
            monthViews[i].setPadding(0, 24, 0, 24);
            monthViews[i].setOnClickListener(v -> { month = m; refresh(); });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 4), GridLayout.spec(i % 4, 1f));
            params.width = 0;
            grid.addView(monthViews[i], params);
        }
        content.addView(grid);
        refresh();
        alertDialog = builder.setView(content)
                .setPositiveButton("OK", (d, w) -> dateMonthDialogListener.onDateMonth(month + 1, 1,
                        new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH), year, titleView.getText().toString()))
                .setNegativeButton("Cancel", (d, w) -> onCancelMonthDialogListener.onCancel(alertDialog))
                .create();
        alertDialog.show();
    }

    private void refresh() {
        titleView.setText(months[month] + ", " + year);
        yearView.setText(String.valueOf(year));
        for (int i = 0; i < 12; i++) {
            monthViews[i].setBackgroundColor(i == month ? Color.rgb(144, 202, 249) : Color.TRANSPARENT);
        }
    }
}
