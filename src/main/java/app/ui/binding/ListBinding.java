package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

@SuppressWarnings("all")
public final class ListBinding extends ListBindingBase {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(2131361882, 1);
        viewIdIndex.put(2131362462, 2);
        viewIdIndex.put(2131361892, 3);
        viewIdIndex.put(2131362294, 4);
        viewIdIndex.put(2131362307, 5);
        viewIdIndex.put(2131362296, 6);
        viewIdIndex.put(2131362244, 7);
        viewIdIndex.put(2131361995, 8);
        viewIdIndex.put(2131362436, 9);
        viewIdIndex.put(2131362202, 10);
        viewIdIndex.put(2131362438, 11);
        viewIdIndex.put(2131361990, 12);
        viewIdIndex.put(2131362435, 13);
        viewIdIndex.put(2131362299, 14);
        viewIdIndex.put(2131362330, 15);
        viewIdIndex.put(2131362318, 16);
        viewIdIndex.put(2131362245, 17);
    }

    public long dirtyFlags = -1L;

    public ListBinding(View root) {
        this(root, mapBindings(root, 18, viewIdIndex));
    }

    private ListBinding(View root, Object[] bindings) {
        super(
                root,
                (RelativeLayout) bindings[3], // backLayout
                (CardView) bindings[12], // rangeCard
                (CardView) bindings[8], // monthCard
                (CardView) bindings[10], // yearCard
                (ImageView) bindings[7], // nextButton
                (TextView) bindings[17], // emptyView
                (TextView) bindings[6], // periodText
                (TextView) bindings[14], // netPnlText
                (ImageView) bindings[5], // previousButton
                (ProgressBar) bindings[16], // loadingView
                (RecyclerView) bindings[15], // tradeList
                (TextView) bindings[13], // rangeLabel
                (TextView) bindings[9], // monthLabel
                (TextView) bindings[11] // yearLabel
        );
        // Views in the layout without a field; only type-checked
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        LinearLayout infoLayout = (LinearLayout) bindings[4];
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) bindings[2];
        ((CoordinatorLayout) bindings[0]).setTag(null);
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
