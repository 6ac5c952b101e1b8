package app.calendar;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The mapping is inverted: button 0 leads to HistorySheetDismissRunnable mode 1 and any other to mode 0. Each
 * runs on the main looper 200 ms after the click.
 */
public final class DelayedOptionClick implements View.OnClickListener {
	public final TradeDateLoader owner;
	public final BottomSheetDialog dialog;
	public final int mode;

	public DelayedOptionClick(TradeDateLoader owner, BottomSheetDialog dialog, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0: {
				TradeDateLoader owner = this.owner;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new HistorySheetDismissRunnable(owner, dialog, 1), 200L);
				break;
			}
			default: {
				TradeDateLoader owner = this.owner;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new HistorySheetDismissRunnable(owner, dialog, 0), 200L);
				break;
			}
		}
	}
}
