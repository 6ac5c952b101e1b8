/*
 * Closes a bottom sheet and then queues an ActionRunnable for the CalendarLoader on the main
 * looper; mode 0 passes 0 and any other mode passes 1 as its second argument, always with 2 as the
 * third.
 */
package app.calendar;

import android.os.Handler;
import android.os.Looper;

import app.ui.actions.ActionRunnable;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissRunnable implements Runnable {
    public final int mode;

    public final CalendarLoader owner;

    public final BottomSheetDialog dialog;

    public DismissRunnable(CalendarLoader owner, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CalendarLoader loader = this.owner;
                dialog.dismiss();
                // Posting rather than running it directly makes the action run in a later
                // main-thread message, after this run returns.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(loader, 0, 2));
                break;
            }
            default: {
                CalendarLoader loader = this.owner;
                dialog.dismiss();
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(loader, 1, 2));
                break;
            }
        }
    }
}
