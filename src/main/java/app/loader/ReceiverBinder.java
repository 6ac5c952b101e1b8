/*
 * Reuses its two untyped fields, receiver and state, in different ways depending on which
 * constructor built it. With a DelegateHost in state, registerReceiver and unregisterReceiver
 * manage one BinderReceiver on the host's context. With a Context, wrapMenuItem caches wrappers in
 * state. With a Context and a Class, build creates a MediaUriLoader.
 */
package app.loader;

import H.SupportMenuItem;

import T0.ModelLoader;
import T0.ModelLoaderFactory;
import T0.MultiModelLoaderFactory;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import d2.Callback;
import d2.Entry;

import e.BinderReceiver;
import e.DelegateHost;

import j.MenuItemWrapper;

import java.io.File;
import java.util.ArrayList;

import q.ArrayMap;

public abstract class ReceiverBinder implements ModelLoaderFactory {
    public Object receiver;
    public Object state;

    public ReceiverBinder(DelegateHost component) {
        this.state = component;
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getVersion();

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void refresh();

    public abstract void setCallback(Callback callback);

    /**
     * Fills state with n fresh Entry objects; an n of zero or less leaves the list empty.
     */
    public ReceiverBinder(int n) {
        state = new ArrayList();
        int i = 0;
        while (i < n) {
            ((ArrayList) state).add(new Entry());
            i++;
        }
    }

    public ReceiverBinder(Context context) {
        this.receiver = context;
    }

    public ReceiverBinder(Context context, Class class1) {
        this.receiver = context;
        this.state = class1;
    }



    public void unregisterReceiver() {
        final BinderReceiver receiver = (BinderReceiver) this.receiver;
        // Android throws IllegalArgumentException for a receiver that is not registered, and it is
        // ignored here so that the field is still cleared.
        if (receiver != null) {
            try {
                ((DelegateHost)this.state).context.unregisterReceiver(receiver);
            }
            catch (final IllegalArgumentException ex) {}
            this.receiver = null;
        }
    }

    public MenuItem wrapMenuItem(final MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            final SupportMenuItem supportItem = (SupportMenuItem)menuItem;
            if (this.state == null) {
                this.state = new ArrayMap();
            }
            final MenuItem menuItem2 = (MenuItem) ((ArrayMap)this.state).getOrDefault(supportItem, null);
            // The first request for an item creates and stores its wrapper, and later requests get
            // that same instance back.
            if (menuItem2 == null) {
                final MenuItemWrapper wrapper = new MenuItemWrapper((Context)this.receiver, supportItem);
                ((ArrayMap)this.state).put(supportItem, wrapper);
                return wrapper;
            }
            return menuItem2;
        }
        return menuItem;
    }

    public void registerReceiver() {
        // Unregistering first keeps repeated calls from registering the receiver twice.
        this.unregisterReceiver();
        final IntentFilter intentFilter = this.createIntentFilter();
        // An empty filter returns right after the unregister, leaving receiver null.
        if (intentFilter.countActions() == 0) {
            return;
        }
        if (this.receiver == null) {
            this.receiver = new BinderReceiver(this);
        }
        ((DelegateHost)this.state).context.registerReceiver((BinderReceiver)this.receiver, intentFilter);
    }

    @Override
    public ModelLoader build(final MultiModelLoaderFactory factory) {
        // state must hold the data Class here, and that Class picks both delegate loaders.
        return new MediaUriLoader((Context)this.receiver, factory.build(File.class, (Class)this.state), factory.build(Uri.class, (Class)this.state), (Class)this.state);
    }
}
