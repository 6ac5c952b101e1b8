/*
 * Holds the list screen's navigation, card, label, loading and list views as final public fields,
 * assigned once from constructor arguments in declaration order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("all")
public abstract class ListBindingBase extends androidx.databinding.ViewDataBinding {

    public final RelativeLayout backLayout;
    public final CardView rangeCard;
    public final CardView monthCard;
    public final CardView yearCard;
    public final ImageView nextButton;
    public final TextView emptyView;
    public final TextView periodText;
    public final TextView netPnlText;
    public final ImageView previousButton;
    public final ProgressBar loadingView;
    public final RecyclerView tradeList;
    public final TextView rangeLabel;
    public final TextView monthLabel;
    public final TextView yearLabel;

    public ListBindingBase(
            View root,
            RelativeLayout backLayout,
            CardView rangeCard,
            CardView monthCard,
            CardView yearCard,
            ImageView nextButton,
            TextView emptyView,
            TextView periodText,
            TextView netPnlText,
            ImageView previousButton,
            ProgressBar loadingView,
            RecyclerView tradeList,
            TextView rangeLabel,
            TextView monthLabel,
            TextView yearLabel) {
        // A null component and 0 local fields mean the runtime registers no observable variables,
        // so nothing here updates on its own. Callers write to the views through these fields.
        super(null, root, 0);
        // No argument is checked, so a null passed in stays null in the field. Because the fields
        // are final, they cannot be reassigned after construction.
        this.backLayout = backLayout;
        this.rangeCard = rangeCard;
        this.monthCard = monthCard;
        this.yearCard = yearCard;
        this.nextButton = nextButton;
        this.emptyView = emptyView;
        this.periodText = periodText;
        this.netPnlText = netPnlText;
        this.previousButton = previousButton;
        this.loadingView = loadingView;
        // tradeList is the only RecyclerView here, and nothing in this class sets its adapter or
        // layout manager.
        this.tradeList = tradeList;
        this.rangeLabel = rangeLabel;
        this.monthLabel = monthLabel;
        this.yearLabel = yearLabel;
    }
}
