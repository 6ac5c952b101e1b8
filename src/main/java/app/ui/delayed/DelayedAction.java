package app.ui.delayed;

import android.app.Activity;
import android.app.Dialog;

import app.trade.list.TransactionAdapter;

/**
 * Runs the step that follows a press animation or a status message: 3 closes BuyPremiumActivity
 * after "start trading", 4 closes ContactUsActivity, 5 dismisses a dialog, 11 closes
 * ViewMoreTradesActivity, 12 closes the month calendar when a day is opened.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
            case 4:
            case 11:
                ((Activity) target).finish();
                return;
            case 5:
                ((Dialog) target).dismiss();
                return;
            default:
                ((TransactionAdapter) target).dialog.dismiss();
        }
    }
}
