/*
 * Binds the main screen: a collapsing app bar with date, menu and net result; profit and loss
 * counts and totals; a target area with a progress indicator; a trade list; and two floating
 * buttons. mapBindings resolves 19 IDs into a 20-slot array, where slot 0 is the coordinator root.
 * Fifteen slots become base fields and four container slots are only type-checked. After
 * re-tagging the root, the binding marks itself dirty and requests a rebind. executeBindings only
 * clears the flag, so every value shown is written by code holding the fields.
 */
package app.ui.binding;

import cypto.trade.manager.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

@SuppressWarnings("all")
public final class ScreenBinding extends ScreenBindingBase {

    /**
     * The casts below use these slot numbers directly, so changing a number here means changing
     * the matching index in the constructor.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.appBar, 1);
        viewIdIndex.put(R.id.toolbarLayout, 2);
        viewIdIndex.put(R.id.toolbarRow, 3);
        viewIdIndex.put(R.id.backLayout, 4);
        viewIdIndex.put(R.id.date, 5);
        viewIdIndex.put(R.id.menuButton, 6);
        viewIdIndex.put(R.id.netPnlText, 7);
        viewIdIndex.put(R.id.statsLayout, 8);
        viewIdIndex.put(R.id.profitCountText, 9);
        viewIdIndex.put(R.id.profitTotalText, 10);
        viewIdIndex.put(R.id.lossCountText, 11);
        viewIdIndex.put(R.id.lossTotalText, 12);
        viewIdIndex.put(R.id.targetLayout, 13);
        viewIdIndex.put(R.id.progressBar, 14);
        viewIdIndex.put(R.id.targetText, 15);
        viewIdIndex.put(R.id.limitText, 16);
        viewIdIndex.put(R.id.recyclerView, 17);
        viewIdIndex.put(R.id.fabAdd, 18);
        viewIdIndex.put(R.id.fabSettings, 19);
    }

    public long dirtyFlags = -1L;

    public ScreenBinding(View rootView) {
        // 20 = root slot 0 plus IDs 1 to 19.
        this(rootView, mapBindings(rootView, 20, viewIdIndex));
    }

    private ScreenBinding(View rootView, Object[] bindings) {
        super(
                rootView,
                (FloatingActionButton) bindings[18], // fabAdd
                (RelativeLayout)       bindings[4],  // backLayout
                (TextView)             bindings[5],  // dateText
                (RelativeLayout)       bindings[13], // targetLayout
                (TextView)             bindings[15], // targetText
                (TextView)             bindings[16], // limitText
                (TextView)             bindings[12], // lossTotalText
                (TextView)             bindings[11], // lossCountText
                (ImageView)            bindings[6],  // menuButton
                (TextView)             bindings[7],  // netPnlText
                (TextView)             bindings[10], // profitTotalText
                (TextView)             bindings[9],  // profitCountText
                (LinearProgressIndicator) bindings[14], // progressBar
                (FloatingActionButton) bindings[19], // fabSettings
                (RecyclerView)         bindings[17]  // tradeList
        );
        // Views in the layout without a field; only type-checked
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        LinearLayout infoLayout = (LinearLayout) bindings[8];
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) bindings[2];
        RelativeLayout headerLayout = (RelativeLayout) bindings[3];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        // Set under the instance lock, the same lock executeBindings and hasPendingBindings take.
        // A reader on another thread therefore sees either 1 or 0, never a half-written long.
        synchronized (this) { dirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public final void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }
    @Override public final boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0L; }
    }
}
