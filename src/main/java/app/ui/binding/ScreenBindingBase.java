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
    public final RelativeLayout emptyLayout;
    public final TextView countText;
    public final RelativeLayout contentLayout;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView amountText;
    public final ImageView iconImage;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView noteText;
    public final LinearProgressIndicator progressBar;
    public final FloatingActionButton fabSettings;
    public final RecyclerView itemList;

    public ScreenBindingBase(
            View root,
            FloatingActionButton fabAdd,
            RelativeLayout emptyLayout,
            TextView countText,
            RelativeLayout contentLayout,
            TextView statusText,
            TextView dateText,
            TextView timeText,
            TextView amountText,
            ImageView iconImage,
            TextView labelText,
            TextView valueText,
            TextView noteText,
            LinearProgressIndicator progressBar,
            FloatingActionButton fabSettings,
            RecyclerView itemList) {
        super(null, root, 0);
        this.fabAdd = fabAdd;
        this.emptyLayout = emptyLayout;
        this.countText = countText;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.amountText = amountText;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.progressBar = progressBar;
        this.fabSettings = fabSettings;
        this.itemList = itemList;
    }
}
