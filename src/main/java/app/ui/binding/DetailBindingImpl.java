/*
 * Binds one DailyRecord to four text views of a row layout. The constructor pulls five views out
 * of mapBindings slots, clears their tags, sets dirtyFlags to 2 and requests a rebind.
 * executeBindings takes and clears the flags under the lock. If bit 0 or 1 was set, it writes the
 * record's date, P&L, profit and loss strings through TextBindings. hasPendingBindings reads the
 * same flags, so it turns false once a pass has run.
 */
package app.ui.binding;

import app.callbacks2.DailyRecord;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DetailBindingImpl extends androidx.databinding.ViewDataBinding{

    /**
     * hasPendingBindings compares dirtyFlags with this value, so zero means no pass is waiting.
     */
    public static final int DEFAULT_FLAG = 0;
    
    /**
     * Read once per pass into a local. If the record is null while the flags are dirty, all four
     * views receive null text.
     */
    @Nullable
    public DailyRecord data;
@NonNull
    public final TextView itemDate;
@NonNull
    public final TextView mboundView2;
    /**
     * The -1 start is replaced with 2 in the constructor. Only bits 0 and 1 take part in the mask
     * in executeBindings.
     */
    public long dirtyFlags = -1;
@NonNull
    public final TextView mboundView3;
@NonNull
    public final TextView mboundView4;

@Override
    public void executeBindings() {
        long localDirtyFlags = 0;
        // The flags are read and reset in one locked step. A flag set after this point waits for
        // the next pass instead of being wiped by this one.
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        
@Nullable final DailyRecord localData = data;
        
        // Example: the constructor leaves 2, and 2 & 3 = 2, so the first pass binds. After it the
        // flags are 0, and 0 & 3 = 0, so later passes touch no view.
        long dirtyBatch = localDirtyFlags & 3L;
        String dataProfit;
        String dataPnl;
        String dataLoss;
        String dataDate;
        if (dirtyBatch != 0 && localData != null) {
                dataProfit = localData.profitText;
                dataPnl = localData.pnlText;
                dataLoss = localData.lossText;
                dataDate = localData.date;
        } else {
                dataProfit = null;
                dataPnl = null;
                dataLoss = null;
                dataDate = null;
        }
        // A clean pass leaves the views as they were. Only the null-record case above clears their
        // text.
        if (dirtyBatch != 0) {
                // itemDate gets the date, mboundView2 the P&L text, mboundView3 the profit text
                // and mboundView4 the loss text.
                adapters.TextBindings.bindText(this.itemDate, dataDate);
                adapters.TextBindings.bindText(this.mboundView2, dataPnl);
                adapters.TextBindings.bindText(this.mboundView3, dataProfit);
                adapters.TextBindings.bindText(this.mboundView4, dataLoss);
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
    DetailBindingImpl(View _root) {
        // Five slots with no id table. Slot 0 is cast to the root ConstraintLayout and slots 1 to
        // 4 to TextViews below.
        this(_root, androidx.databinding.ViewDataBinding.mapBindings(_root, 5, null));
    }


    private
    DetailBindingImpl(View _root, Object[] bindings) {
        
        // Passes no binding component and zero local fields up to ViewDataBinding.
        super(null, _root, 0
            
            );
        
            // Local names don't follow the fields. itemDate holds slot 2 and mboundView2 holds
            // slot 1.
            TextView dateText = (TextView) bindings[2];
        
            TextView codeText = (TextView) bindings[1];
        
            ConstraintLayout detail = (ConstraintLayout) bindings[0];
        
            TextView valueText = (TextView) bindings[3];
        
            TextView detailText = (TextView) bindings[4];
        
        this.itemDate = dateText;
        this.mboundView2 = codeText;
        // Tags are cleared only after each view is held in its field.
        this.itemDate.setTag(null);
        this.mboundView2.setTag(null);
        detail.setTag(null);
        this.mboundView3 = valueText;
        this.mboundView3.setTag(null);
        this.mboundView4 = detailText;
        this.mboundView4.setTag(null);
        
        setRootTag(_root);
        // Bit 1 lets the first executeBindings pass the mask of 3. requestRebind then schedules
        // that pass.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
