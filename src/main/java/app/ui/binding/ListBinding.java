/*
 * Binds a screen with a collapsing app bar, period navigation, three selection cards, a net result
 * text, and a trade list with its loading and empty views. mapBindings resolves 17 IDs into an
 * 18-slot array from the coordinator root. The private constructor casts 14 slots into the base
 * class fields, type-checks three layout containers, clears the root tag and stores the binding on
 * the root. It then sets the dirty flag and requests a rebind; executeBindings only resets the
 * flag, so all view content comes from callers using the fields.
 */
package app.ui.binding;

import cypto.trade.manager.R;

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
        viewIdIndex.put(R.id.appBar, 1);
        viewIdIndex.put(R.id.toolbarLayout, 2);
        viewIdIndex.put(R.id.backLayout, 3);
        viewIdIndex.put(R.id.periodBar, 4);
        viewIdIndex.put(R.id.previousButton, 5);
        viewIdIndex.put(R.id.periodText, 6);
        viewIdIndex.put(R.id.nextButton, 7);
        viewIdIndex.put(R.id.monthCard, 8);
        viewIdIndex.put(R.id.monthLabel, 9);
        viewIdIndex.put(R.id.yearCard, 10);
        viewIdIndex.put(R.id.yearLabel, 11);
        viewIdIndex.put(R.id.rangeCard, 12);
        viewIdIndex.put(R.id.rangeLabel, 13);
        viewIdIndex.put(R.id.netPnlText, 14);
        viewIdIndex.put(R.id.recyclerView, 15);
        viewIdIndex.put(R.id.progressBar, 16);
        viewIdIndex.put(R.id.emptyView, 17);
    }

    public long dirtyFlags = -1L;

    public ListBinding(View root) {
        // 18 = slot 0 for the root plus IDs 1 to 17.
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
