/*
 * Runs a delayed step for the account screens. Kind 5 closes a dialog. Any other kind starts
 * LoginActivity from the account-creation screen and finishes that screen.
 */
package util;

import android.app.Dialog;
import android.content.Intent;

import cypto.trade.manager.CreateAccountActivity;
import cypto.trade.manager.LoginActivity;

/**
 * Delayed actions: 5 closes a dialog, 6 takes the account-creation screen back to the login screen.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind other than 5 takes the default branch and casts target to
        // CreateAccountActivity.
        switch (kind) {
            case 5:
                ((Dialog) target).dismiss();
                break;
            default:
                CreateAccountActivity activity = (CreateAccountActivity) target;
                // The intent is built with the activity's own activity field as its context.
                activity.startActivity(new Intent(activity.activity, LoginActivity.class));
                // Finishing the screen removes it, so Back from the login screen does not return
                // to it.
                activity.finish();
                break;
        }
    }
}
