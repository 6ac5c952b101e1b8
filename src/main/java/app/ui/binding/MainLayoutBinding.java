/*
 * Abstract binding for the main screen that holds thirteen views as final fields. These are the
 * period bar's previous and next buttons and text, three cards with their labels, the recycler,
 * the progress bar, the empty text and the add button. The constructor only stores them, and
 * MainLayoutBindingImpl pulls each one from its slot array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MainLayoutBinding  extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    
@NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final CardView rangeCard;
    @NonNull
    public final CardView monthCard;
    @NonNull
    public final CardView yearCard;
    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TextView periodText;
    @NonNull
    public final ImageView previousButton;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView rangeLabel;
    @NonNull
    public final TextView monthLabel;
    @NonNull
    public final TextView yearLabel;

    /**
     * MainLayoutBindingImpl casts its slots in exactly this parameter order, so reordering these
     * parameters means reordering those casts.
     */
    public MainLayoutBinding(View _root
, FloatingActionButton fab, CardView rangeCard, CardView monthCard, CardView yearCard, ImageView nextButton, TextView emptyView, TextView periodText, ImageView previousButton, ProgressBar progress, RecyclerView recycler, TextView rangeLabel, TextView monthLabel, TextView yearLabel) {
        // No binding component and zero local fields are passed up.
        super(null, _root, 0);
        this.fab = fab;
        this.rangeCard = rangeCard;
        this.monthCard = monthCard;
        this.yearCard = yearCard;
        this.nextButton = nextButton;
        this.emptyView = emptyView;
        this.periodText = periodText;
        this.previousButton = previousButton;
        this.progress = progress;
        this.recycler = recycler;
        this.rangeLabel = rangeLabel;
        this.monthLabel = monthLabel;
        this.yearLabel = yearLabel;
    }

}
