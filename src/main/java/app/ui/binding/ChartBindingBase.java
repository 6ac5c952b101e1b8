/*
 * Holds the chart screen's views as final public fields that callers read directly. The subclass
 * supplies them from its slot array, and this class hands the root to the data binding runtime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

public abstract class ChartBindingBase extends androidx.databinding.ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView unitText;
    public final PieChart pieChart;
    public final Spinner periodSpinner;
    public final TextView legendText;
    public final TextView totalText;
    public final TextView footerText;

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ChartBindingBase(
            View root,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            TextView unitText,
            PieChart pieChart,
            Spinner periodSpinner,
            TextView legendText,
            TextView totalText,
            TextView footerText) {
        // No binding component and zero observed local fields are passed, so the runtime tracks no
        // observable data for this layout.
        super(null, root, 0);
        // Each field is assigned once here and keeps whatever the caller passed, including null,
        // since no argument is checked.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.pieChart = pieChart;
        this.periodSpinner = periodSpinner;
        this.legendText = legendText;
        this.totalText = totalText;
        this.footerText = footerText;
    }
}
