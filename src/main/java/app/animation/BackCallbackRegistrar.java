/*
 * Registers at most one platform back callback per instance, on the dispatcher found from a view,
 * and removes it again. register creates the callback only once a dispatcher is found. unregister
 * clears the field so that register can run again.
 */
package app.animation;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.v_2;

import java.util.Objects;

public class BackCallbackRegistrar {
    /**
     * Non-null while a callback is registered; register does nothing until unregister resets it.
     */
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackProgressListener dispatcher) {
        Objects.requireNonNull(dispatcher);
        return new v_2(dispatcher, 1);
    }

    public void register(BackProgressListener dispatcher, View view, boolean isPriority) {
        if (callback != null) {
            return;
        }
        OnBackInvokedDispatcher backInvokedDispatcher = view.findOnBackInvokedDispatcher();
        // When no dispatcher is found, callback stays null, so a later register call can try
        // again.
        if (backInvokedDispatcher == null) {
            return;
        }
        int priority = isPriority ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        callback = createCallback(dispatcher);
        backInvokedDispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public void unregister(View view) {
        OnBackInvokedDispatcher backInvokedDispatcher = view.findOnBackInvokedDispatcher();
        if (backInvokedDispatcher == null) {
            return;
        }
        backInvokedDispatcher.unregisterOnBackInvokedCallback(callback);
        callback = null;
    }
}
