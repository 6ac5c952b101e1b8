/*
 * A binding with no views and no data. The constructor forwards its three arguments to
 * ViewDataBinding, dirtyFlags starts at 0, and executeBindings only resets it.
 */
package app.ui.binding;

import android.view.View;

public final class StubBindingImpl extends androidx.databinding.ViewDataBinding{

    public static final int DEFAULT_FLAG = 0;
    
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
            // True only after code outside this class sets a flag, since nothing here does.
            if (dirtyFlags != DEFAULT_FLAG) {
                return true;
            }
        }
        return false;
    }


    public
    StubBindingImpl(Object _bindingComponent, View _root, int _localFieldCount) {
        
        super(_bindingComponent, _root, _localFieldCount
            
            );
        
    }
}
