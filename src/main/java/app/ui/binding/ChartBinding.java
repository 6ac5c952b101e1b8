package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

@SuppressWarnings("all")
public final class ChartBinding extends ChartBindingBase {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(2131362294, 1);
        viewIdIndex.put(2131362392, 2);
        viewIdIndex.put(2131362297, 3);
        viewIdIndex.put(2131362502, 4);
        viewIdIndex.put(2131362155, 5);
        viewIdIndex.put(2131362239, 6);
        viewIdIndex.put(2131361872, 7);
        viewIdIndex.put(2131362503, 8);
        viewIdIndex.put(2131362135, 9);
        viewIdIndex.put(2131362157, 10);
        viewIdIndex.put(2131362504, 11);
    }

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
