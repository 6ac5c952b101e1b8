/*
 * Handles clicks on the two options of the chooser sheet. Each click posts a DialogDismisser to
 * the main looper 200 ms later, with mode 0 for option 0 and mode 1 for any other option; the
 * dismisser closes the sheet and opens the matching entry dialog.
 */
package app.calendar;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DelayedDialogClick implements View.OnClickListener {
	public final DateTargetLoader owner;
	public final BottomSheetDialog dialog;
	public final int mode;
	
	public DelayedDialogClick(DateTargetLoader owner, BottomSheetDialog dialog, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0: {
				DateTargetLoader owner = this.owner;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new DialogDismisser(owner, dialog, 0), 200L);
				break;
			}
			default: {
				DateTargetLoader owner = this.owner;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new DialogDismisser(owner, dialog, 1), 200L);
				break;
			}
		}
	}
}
