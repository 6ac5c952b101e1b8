/*
 * Concrete row binding that takes its views ready-made from the caller and binds no data.
 * executeBindings only clears dirtyFlags, and hasPendingBindings reports whether any flag is set;
 * both hold the object's lock.
 */
package app.ui.binding;

import cypto.trade.manager.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemBindingImpl extends ItemBinding{

    
    /**
     * Maps six view ids to slots 1 to 6, leaving slot 0 for the root.
     */
    public static final SparseIntArray VIEWS_BY_ID;
	static {
        VIEWS_BY_ID = new SparseIntArray();
            VIEWS_BY_ID.put(R.id.tradeRow, 1);
            VIEWS_BY_ID.put(R.id.typeIcon, 2);
            VIEWS_BY_ID.put(R.id.tradeTime, 3);
            VIEWS_BY_ID.put(R.id.tradeType, 4);
            VIEWS_BY_ID.put(R.id.tradeNote, 5);
            VIEWS_BY_ID.put(R.id.tradeAmount, 6);
    }

    
    /**
     * Starts at 0, so hasPendingBindings returns false until a flag is set.
     */
    public long dirtyFlags;

    @Override
    public void executeBindings() {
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
     * Unlike the main layout binding, it sets no flag and does not call requestRebind, so a new
     * instance has no pending bindings.
     */
    public
    ItemBindingImpl(View _root, TextView amountText, TextView noteText, ImageView typeIcon, TextView timeText, TextView typeText) {
        
        super(_root
            , amountText
            , noteText
            , typeIcon
            , timeText
            , typeText
            );
        
    }
}
