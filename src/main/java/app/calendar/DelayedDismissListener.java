/*
 * Handles taps on the calendar options sheet by posting a DismissRunnable for the sheet 200 ms
 * later on the main looper. The modes cross over: mode 0 posts DismissRunnable mode 1, and any
 * other mode posts mode 0.
 */
package app.calendar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class DelayedDismissListener implements View.OnClickListener {
    /**
     * Set by CalendarDialogOpener: 0 for the showCalendar row, 1 for the addTransactionDate row.
     */
    public final int mode;
    public final CalendarLoader loader;
    public final BottomSheetDialog sheet;

    public DelayedDismissListener(CalendarLoader calendarLoader, BottomSheetDialog bottomSheetDialog, int mode) {
        this.mode = mode;
        this.loader = calendarLoader;
        this.sheet = bottomSheetDialog;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CalendarLoader calendarLoader = this.loader;
                new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable(calendarLoader, this.sheet, 1), 200);
                return;
            default:
                CalendarLoader calendarLoader2 = this.loader;
                new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable(calendarLoader2, this.sheet, 0), 200);
                return;
        }
    }
}
