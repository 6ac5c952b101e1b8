package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract holder of the typed views. Subclasses pass every view in through the constructor, and
 * the fields never change after that.
 */
public abstract class MainLayoutBinding  extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    
@NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final CardView thirdCard;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView caption;
    @NonNull
    public final TextView footer;

    public MainLayoutBinding(View _root
, FloatingActionButton fab, CardView firstCard, CardView secondCard, CardView thirdCard, ImageView icon, TextView titleText, TextView subtitleText, ImageView image, ProgressBar progress, RecyclerView recycler, TextView label, TextView caption, TextView footer) {
        // The superclass always gets no binding component and zero local fields.
        super(null, _root, 0);
        this.fab = fab;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.image = image;
        this.progress = progress;
        this.recycler = recycler;
        this.label = label;
        this.caption = caption;
        this.footer = footer;
    }

}
