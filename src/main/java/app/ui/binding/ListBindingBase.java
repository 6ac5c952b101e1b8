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

    public final RelativeLayout rootLayout;
    public final CardView topCard;
    public final CardView middleCard;
    public final CardView bottomCard;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView phoneText;
    public final ImageView coverImage;
    public final ProgressBar loadingBar;
    public final RecyclerView recyclerList;
    public final TextView headerText;
    public final TextView footerText;
    public final TextView emptyText;
    // The same views under the names ViewMoreTradesClickListener reads.
    public final ImageView navigationBar;
    public final ImageView periodBar;
    public final CardView monthCard;
    public final CardView yearCard;
    public final CardView rangeCard;
    public final TextView monthLabel;
    public final TextView yearLabel;
    public final TextView rangeLabel;
    public final RecyclerView tradeList;
    public final TextView resultsLayout;
    public final ProgressBar loadingView;
    public final TextView periodText;

    public ListBindingBase(
            View root,
            RelativeLayout rootLayout,
            CardView topCard,
            CardView middleCard,
            CardView bottomCard,
            ImageView avatarImage,
            TextView nameText,
            TextView emailText,
            TextView phoneText,
            ImageView coverImage,
            ProgressBar loadingBar,
            RecyclerView recyclerList,
            TextView headerText,
            TextView footerText,
            TextView emptyText) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.topCard = topCard;
        this.middleCard = middleCard;
        this.bottomCard = bottomCard;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.coverImage = coverImage;
        this.loadingBar = loadingBar;
        this.recyclerList = recyclerList;
        this.headerText = headerText;
        this.footerText = footerText;
        this.emptyText = emptyText;
        this.navigationBar = coverImage;
        this.periodBar = avatarImage;
        this.monthCard = middleCard;
        this.yearCard = bottomCard;
        this.rangeCard = topCard;
        this.monthLabel = footerText;
        this.yearLabel = emptyText;
        this.rangeLabel = headerText;
        this.tradeList = recyclerList;
        this.resultsLayout = nameText;
        this.loadingView = loadingBar;
        this.periodText = emailText;
    }
}
