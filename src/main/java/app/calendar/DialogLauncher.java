/*
 * Builds and shows bottom-sheet dialogs for a DateTargetLoader on the main thread, with mode
 * choosing the dialog. Mode 0 is a chooser whose two options lead back here, through
 * DelayedDialogClick and DialogDismisser, with mode 1 or 2. Those modes show an amount form whose
 * date field and add button get listeners holding the owner, the date view and the dialog.
 */
package app.calendar;

import cypto.trade.manager.R;
import app.callbacks2.BackupClickListener;
import app.callbacks2.DialogButtonClickListener;
import app.callbacks2.DialogSaveListener;
import app.callbacks2.ResetOrTargetClickListener;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogLauncher implements Runnable {
	public final DateTargetLoader owner;
	public final int mode;
	
	public DialogLauncher(DateTargetLoader owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
	
	@Override
	public void run() {
		switch (mode) {
			case 0: {
				final DateTargetLoader owner = this.owner;
				BottomSheetDialog dialog = new BottomSheetDialog(owner.context);
				dialog.setContentView(R.layout.dialog_tradedate);
				// btn_1 and btn_2 map to DelayedDialogClick modes 0 and 1, which end in launcher
				// modes 1 and 2.
				RelativeLayout dailyOption = dialog.findViewById(R.id.btn_1);
				RelativeLayout monthlyOption = dialog.findViewById(R.id.btn_2);
				dailyOption.setOnClickListener(new DelayedDialogClick(owner, dialog, 0));
				monthlyOption.setOnClickListener(new DelayedDialogClick(owner, dialog, 1));
				dialog.show();
				break;
			}
			case 1: {
				final DateTargetLoader owner = this.owner;
				BottomSheetDialog dialog = new BottomSheetDialog(owner.context);
				dialog.setContentView(R.layout.dlg_trade_add);
				Button addButton = dialog.findViewById(R.id.btn_add);
				EditText amount = dialog.findViewById(R.id.amount);
				TextView text = dialog.findViewById(R.id.date22);
				text.setOnClickListener(new DialogButtonClickListener(owner, text, 5));
				addButton.setOnClickListener(new DialogSaveListener(owner, text, amount, dialog));
				dialog.show();
				break;
			}
			default: {
				final DateTargetLoader owner = this.owner;
				BottomSheetDialog dialog = new BottomSheetDialog(owner.context);
				dialog.setContentView(R.layout.dlg_goal_add);
				Button addButton = dialog.findViewById(R.id.btn_add);
				EditText amount = dialog.findViewById(R.id.amount);
				TextView text = dialog.findViewById(R.id.date22);
				// A one-element array gives both listeners the same mutable cell, so a value
				// either one stores is seen by the other.
				int[] time = {0};
				text.setOnClickListener(new BackupClickListener(owner, text, time, 2));
				addButton.setOnClickListener(new ResetOrTargetClickListener(owner, time, text, amount, dialog));
				dialog.show();
			}
		}
	}
}
