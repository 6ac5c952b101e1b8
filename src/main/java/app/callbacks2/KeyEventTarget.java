package app.callbacks2;

import android.view.KeyEvent;

/**
 * This only holds a target, a key callback and a kind, and has no behaviour of its own.
 */
public final class KeyEventTarget {
    public final KeyEvent.Callback callback;
    public final Object target;
    public final int kind;

    public KeyEventTarget(Object obj, KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = obj;
        this.callback = callback;
    }
}
