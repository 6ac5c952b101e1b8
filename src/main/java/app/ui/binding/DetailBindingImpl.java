package app.ui.binding;

import app.callbacks2.DailyRecord;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DetailBindingImpl extends androidx.databinding.ViewDataBinding{

    public static final int DEFAULT_FLAG = 0;
    
    @Nullable
    public DailyRecord data;
@NonNull
    public final TextView mboundView1;
@NonNull
    public final TextView mboundView2;
    /**
     * The -1 start is replaced with 2 in the constructor. Only bits 0 and 1 take part in the mask
     * in I.
     */
    public long dirtyFlags = -1;
@NonNull
    public final TextView mboundView3;
@NonNull
    public final TextView mboundView4;
    // The same view as mboundView1, under the name DailyRecordAdapter reads.
    @NonNull
    public final TextView nameText;

@Override
    public void I() {
        // Flags are copied and cleared under the lock, so a flag set while the views are written
        // is kept for the next pass.
        long localDirtyFlags = 0;
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        
@Nullable final DailyRecord localData = data;
        
        // Mask 3 keeps bits 0 and 1. The constructor's value 2 passes, so the first pass writes
        // all four views. A value of 4 alone would write nothing.
        long dirtyBatch = localDirtyFlags & 3L;
        String dataAndroid;
        String dataCode;
        String dataDetail;
        String dataDate;
        // With null data, null is still passed to all four views rather than the views being
        // skipped.
        if (dirtyBatch != 0 && localData != null) {
                dataAndroid = localData.profitText;
                dataCode = localData.pnlText;
                dataDetail = localData.lossText;
                dataDate = localData.date;
        } else {
                dataAndroid = null;
                dataCode = null;
                dataDetail = null;
                dataDate = null;
        }
        if (dirtyBatch != 0) {
                // mboundView1 gets the date, mboundView2 the code, mboundView3 android and
                // mboundView4 detail.
                adapters.TextBindings.bindText(this.mboundView1, dataDate);
                adapters.TextBindings.bindText(this.mboundView2, dataCode);
                adapters.TextBindings.bindText(this.mboundView3, dataAndroid);
                adapters.TextBindings.bindText(this.mboundView4, dataDetail);
        }
    }

    @Override
    public boolean J() {
        synchronized (this){
            if (dirtyFlags != DEFAULT_FLAG) {
                return true;
            }
        }
        return false;
    }


    public
    DetailBindingImpl(View _root) {
        // 5 matches slots 0 to 4 read in the constructor. No id map is given.
        this(_root, androidx.databinding.ViewDataBinding.M(_root, 5, null));
    }


    private
    DetailBindingImpl(View _root, Object[] bindings) {
        
        super(null, _root, 0
            
            );
        
            // Local names don't follow the fields. mboundView1 holds slot 2 and mboundView2 holds
            // slot 1.
            TextView nameText = (TextView) bindings[2];
        
            TextView codeText = (TextView) bindings[1];
        
            ConstraintLayout detail = (ConstraintLayout) bindings[0];
        
            TextView valueText = (TextView) bindings[3];
        
            TextView detailText = (TextView) bindings[4];
        
        this.mboundView1 = nameText;
        this.mboundView2 = codeText;
        this.nameText = nameText;
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        detail.setTag(null);
        this.mboundView3 = valueText;
        this.mboundView3.setTag(null);
        this.mboundView4 = detailText;
        this.mboundView4.setTag(null);
        
        O(_root);
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        N();
    }
}
