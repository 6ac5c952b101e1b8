/*
 * Builds the main screen binding by mapping the inflated layout into a 17-entry slot array.
 * Thirteen slots are cast into the base class fields and the rest into locals, and the root
 * layout's tag is cleared. dirtyFlags is then set to 1 and a rebind requested. Because
 * executeBindings only resets the flags, hasPendingBindings is true from construction until that
 * first pass runs.
 */
package app.ui.binding;

import cypto.trade.manager.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainLayoutBindingImpl extends MainLayoutBinding{

    
    /**
     * Sixteen ids fill slots 1 to 16. Slot 0 is the root, which is why mapBindings is asked for 17
     * slots.
     */
    public static final SparseIntArray VIEWS_BY_ID;
	static {
        VIEWS_BY_ID = new SparseIntArray();
            VIEWS_BY_ID.put(R.id.appBar, 1);
            VIEWS_BY_ID.put(R.id.toolbarLayout, 2);
            VIEWS_BY_ID.put(R.id.periodBar, 3);
            VIEWS_BY_ID.put(R.id.previousButton, 4);
            VIEWS_BY_ID.put(R.id.periodText, 5);
            VIEWS_BY_ID.put(R.id.nextButton, 6);
            VIEWS_BY_ID.put(R.id.monthCard, 7);
            VIEWS_BY_ID.put(R.id.monthLabel, 8);
            VIEWS_BY_ID.put(R.id.yearCard, 9);
            VIEWS_BY_ID.put(R.id.yearLabel, 10);
            VIEWS_BY_ID.put(R.id.rangeCard, 11);
            VIEWS_BY_ID.put(R.id.rangeLabel, 12);
            VIEWS_BY_ID.put(R.id.recyclerView, 13);
            VIEWS_BY_ID.put(R.id.progressBar, 14);
            VIEWS_BY_ID.put(R.id.emptyView, 15);
            VIEWS_BY_ID.put(R.id.fabAdd, 16);
    }

    
    /**
     * The -1 start is replaced by 1 in the constructor.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        // Only resets the flags. No view is updated by this pass.
        synchronized(this) {
                dirtyFlags = 0L;
            
        }
        
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if (dirtyFlags != DEFAULT_FLAG) {
                return true;
            }
        }
        return false;
    }


    public
    MainLayoutBindingImpl(View _root) {
        this(_root, androidx.databinding.ViewDataBinding.mapBindings(_root, 17, VIEWS_BY_ID));
    }


    private
    MainLayoutBindingImpl(View _root, Object[] bindings) {
        
        // Slot order differs from parameter order, for example fab is slot 16 and rangeCard slot
        // 11. Changing a value in VIEWS_BY_ID means changing the index here too, or the cast
        // throws ClassCastException.
        super(_root
            , (FloatingActionButton) bindings[16]
            , (CardView) bindings[11]
            , (CardView) bindings[7]
            , (CardView) bindings[9]
            , (ImageView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (ProgressBar) bindings[14]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            );
        
            // Local names don't match the table: appBarLayout holds slot 3 (periodBar) and toolbar
            // holds slot 2 (toolbarLayout). Each cast still checks the view's type.
            AppBarLayout appBar = (AppBarLayout) bindings[1];
        
            LinearLayout appBarLayout = (LinearLayout) bindings[3];
        
            CollapsingToolbarLayout toolbar = (CollapsingToolbarLayout) bindings[2];
        
            // Slot 0 is the root of the layout, the only one of these locals whose tag is cleared.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        
        coordinatorLayout.setTag(null);
        
        
        setRootTag(_root);
        // Bit 0 is set under the lock before requestRebind, so the binding starts dirty.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
