/*
 * Closes a bottom sheet and then opens the amount entry sheet (DialogActionRunnable action 1).
 * Action 0 passes mode 0, and any other action passes mode 1. The new sheet is posted to the main
 * looper instead of being built inline, so it is created only after the current main-thread
 * message has finished.
 */
package app.calendar;

import android.os.Handler;
import android.os.Looper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class HistorySheetDismissRunnable implements Runnable {
    // Selects which of the bundled actions this runnable performs
    public final int action;
    public final TradeDateLoader loader;
    public final BottomSheetDialog dialog;

    public HistorySheetDismissRunnable(TradeDateLoader tradeDateLoader, BottomSheetDialog bottomSheetDialog, int action) {
        this.action = action;
        this.loader = tradeDateLoader;
        this.dialog = bottomSheetDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                TradeDateLoader tradeDateLoader = this.loader;
                this.dialog.dismiss();
                // Mode 0 makes the entry sheet switch to loss entry.
                new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(tradeDateLoader, 0, 1));
                return;
            default:
                TradeDateLoader tradeDateLoader2 = this.loader;
                this.dialog.dismiss();
                new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(tradeDateLoader2, 1, 1));
                return;
        }
    }
}
