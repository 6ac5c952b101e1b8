package app.loader;

import android.content.Context;
import android.content.IntentFilter;

import d2.Callback;

public final class ContextReceiverBinder extends ReceiverBinder
{
    public ContextReceiverBinder(final Context context, final Class clazz) {
        super(context, clazz);
    }

    // The parent's receiver and lifecycle hooks: this loader factory uses none of them, and an empty
    // filter registers no receiver.
    @Override public IntentFilter createIntentFilter() { return new IntentFilter(); }
    @Override public int getVersion() { return 0; }
    @Override public void onCreate() {}
    @Override public void onDestroy() {}
    @Override public void onPause() {}
    @Override public void onResume() {}
    @Override public void onStop() {}
    @Override public void refresh() {}
    @Override public void setCallback(Callback callback) {}
}
