/*
 * Binds the chart screen's views. A static table maps each view ID to a slot, and mapBindings
 * fills a 12-slot array from the root. The private constructor then casts those slots into the
 * base class's fields. Construction marks the binding dirty and requests a rebind. executeBindings
 * only clears the flag, so that pass updates no view, and hasPendingBindings reports whether the
 * flag is still set.
 */
package app.ui.binding;

import cypto.trade.manager.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

@SuppressWarnings("all")
public final class ChartBinding extends ChartBindingBase {

    /**
     * Slot 0 is kept for the root view, so the IDs take slots 1 to 11. The array size passed to
     * mapBindings is the highest slot plus one: 11 + 1 = 12.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.periodBar, 1);
        viewIdIndex.put(R.id.periodSpinner, 2);
        viewIdIndex.put(R.id.pieChart, 3);
        viewIdIndex.put(R.id.legendText, 4);
        viewIdIndex.put(R.id.chartSubtitle, 5);
        viewIdIndex.put(R.id.unitText, 6);
        viewIdIndex.put(R.id.chartTitle, 7);
        viewIdIndex.put(R.id.totalText, 8);
        viewIdIndex.put(R.id.chartLabel, 9);
        viewIdIndex.put(R.id.lossCountText, 10);
        viewIdIndex.put(R.id.chartFooter, 11);
    }

    /**
     * The -1 initializer runs after the base constructor returns and is then replaced by 0x1 in
     * the constructor body, so a finished instance starts at 1.
     */
    public long dirtyFlags = -1L;

    public ChartBinding(View root) {
        this(root, mapBindings(root, 12, viewIdIndex));
    }

    private ChartBinding(View root, Object[] bindings) {
        super(
                root,
                (TextView) bindings[7], // title_text
                (TextView) bindings[5], // subtitle_text
                (TextView) bindings[10], // value_text
                (TextView) bindings[6], // unit_text
                (PieChart) bindings[3], // pie_chart
                (Spinner) bindings[2], // period_spinner
                (TextView) bindings[4], // legend_text
                (TextView) bindings[8], // total_text
                (TextView) bindings[11] // footer_text
        );
        // Views in the layout without a field; only type-checked
        TextView captionText = (TextView) bindings[9];
        LinearLayout contentLayout = (LinearLayout) bindings[1];
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
