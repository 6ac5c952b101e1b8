/*
 * Runs after the delayed click: it dismisses the sheet, resets the owner's pending pick and posts
 * a DialogLauncher. Mode 0 clears selectedDate and opens launcher mode 1; any other mode clears
 * selectedMonth and opens launcher mode 2.
 */
package app.calendar;

import android.os.Handler;
import android.os.Looper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismisser implements Runnable {
	public final DateTargetLoader owner;
	public final BottomSheetDialog dialog;
	public final int mode;
	
	public DialogDismisser(DateTargetLoader owner, BottomSheetDialog dialog, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		switch (mode) {
			case 0: {
				DateTargetLoader owner = this.owner;
				dialog.dismiss();
				owner.selectedDate = 0;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new DialogLauncher(owner, 1));
				break;
			}
			default: {
				DateTargetLoader owner = this.owner;
				dialog.dismiss();
				owner.selectedMonth = 0;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new DialogLauncher(owner, 2));
			}
		}
	}
}
