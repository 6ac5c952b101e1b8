/*
 * Holds the main screen's fifteen views as final public fields: two floating buttons, a menu
 * image, two RelativeLayout containers, the date, net result, profit, loss, target and limit
 * texts, a linear progress indicator and the trade list. The subclass resolves the views and
 * passes them in. This class only registers the root with the data binding runtime and stores each
 * reference.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ScreenBindingBase extends androidx.databinding.ViewDataBinding {

    public final FloatingActionButton fabAdd;
    public final RelativeLayout backLayout;
    public final TextView dateText;
    public final RelativeLayout targetLayout;
    public final TextView targetText;
    public final TextView limitText;
    public final TextView lossTotalText;
    public final TextView lossCountText;
    public final ImageView menuButton;
    public final TextView netPnlText;
    public final TextView profitTotalText;
    public final TextView profitCountText;
    public final LinearProgressIndicator progressBar;
    public final FloatingActionButton fabSettings;
    public final RecyclerView tradeList;

    public ScreenBindingBase(
            View root,
            FloatingActionButton fabAdd,
            RelativeLayout backLayout,
            TextView dateText,
            RelativeLayout targetLayout,
            TextView targetText,
            TextView limitText,
            TextView lossTotalText,
            TextView lossCountText,
            ImageView menuButton,
            TextView netPnlText,
            TextView profitTotalText,
            TextView profitCountText,
            LinearProgressIndicator progressBar,
            FloatingActionButton fabSettings,
            RecyclerView tradeList) {
        // A null binding component and 0 observed local fields mean the runtime watches no
        // observable variables for this layout.
        super(null, root, 0);
        // Each reference is stored exactly once and the fields are final, so showing a different
        // layout needs a new binding rather than reassignment. A null argument stays null.
        this.fabAdd = fabAdd;
        this.backLayout = backLayout;
        this.dateText = dateText;
        this.targetLayout = targetLayout;
        this.targetText = targetText;
        this.limitText = limitText;
        this.lossTotalText = lossTotalText;
        this.lossCountText = lossCountText;
        this.menuButton = menuButton;
        this.netPnlText = netPnlText;
        this.profitTotalText = profitTotalText;
        this.profitCountText = profitCountText;
        this.progressBar = progressBar;
        this.fabSettings = fabSettings;
        this.tradeList = tradeList;
    }
}
