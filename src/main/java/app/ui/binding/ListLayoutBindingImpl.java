/*
 * Concrete list binding that receives its eight views from the caller and updates none of them.
 * Its only state is dirtyFlags. executeBindings clears it and hasPendingBindings tests it, both
 * under the object's lock.
 */
package app.ui.binding;

import cypto.trade.manager.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListLayoutBindingImpl extends ListLayoutBinding{

    
    /**
     * Thirteen view ids map to slots 1 to 13, with fabTrade taking the last slot. Slot 0 is left
     * for the root.
     */
    public static final SparseIntArray VIEWS_BY_ID;
	static {
        VIEWS_BY_ID = new SparseIntArray();
            VIEWS_BY_ID.put(R.id.appBar, 1);
            VIEWS_BY_ID.put(R.id.toolbarLayout, 2);
            VIEWS_BY_ID.put(R.id.monthTitle, 3);
            VIEWS_BY_ID.put(R.id.thirdRow, 4);
            VIEWS_BY_ID.put(R.id.headerText, 5);
            VIEWS_BY_ID.put(R.id.monthNetText, 6);
            VIEWS_BY_ID.put(R.id.headerLayout, 7);
            VIEWS_BY_ID.put(R.id.secondRow, 8);
            VIEWS_BY_ID.put(R.id.firstRow, 9);
            VIEWS_BY_ID.put(R.id.recyclerView, 10);
            VIEWS_BY_ID.put(R.id.emptyView, 11);
            VIEWS_BY_ID.put(R.id.loadingProgress, 12);
            VIEWS_BY_ID.put(R.id.fabTrade, 13);
    }

    
    /**
     * Starts at 0, unlike the main layout binding, so hasPendingBindings returns false until a bit
     * is set.
     */
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass. No view reads a value here.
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


    /**
     * Hands the views straight to the base class. No flag is set and requestRebind is not called,
     * so hasPendingBindings stays false after construction.
     */
    public
    ListLayoutBindingImpl(View _root, RelativeLayout firstRow, RelativeLayout secondRow, RelativeLayout thirdRow, TextView headerText, FloatingActionButton fab, RecyclerView recycler, TextView monthNetText, TextView monthTitle) {
        
        super(_root
            , firstRow
            , secondRow
            , thirdRow
            , headerText
            , fab
            , recycler
            , monthNetText
            , monthTitle
            );
        
    }
}
