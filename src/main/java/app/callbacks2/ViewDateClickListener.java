/*
 * Handles the day screen's controls by kind, using the activity's loadingThread loader and
 * daySummary. Kind 1 hands the popup menu to a TaskRunnable posted on the main looper, and any
 * kind above 2 posts a TradeUiUpdater for the add sheet. Kind 2 builds the target-and-limit dialog
 * here. The dialog is filled from daySummary, and its save writes both values back into that
 * object, stores it through the loader and sets MainActivity's summaryChanged flag.
 */
package app.callbacks2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.calendar.TradeDateLoader;
import app.calendar.TradeUiUpdater;
import app.trade.DateFilter;
import app.ui.actions.TaskRunnable;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import java.text.DecimalFormat;

/**
 * Controls of the day screen: 0 back, 1 the popup menu, 2 (fabSettings) the day's target and trade
 * limit, 3 (fabAdd) the add profit / add loss sheet.
 */
public final class ViewDateClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewDateActivity activity;

    public ViewDateClickListener(ViewDateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ViewDateActivity activity = this.activity;
        TradeDateLoader loader = activity.loadingThread;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(2, activity, view));
                return;
            case 2:
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_day_target);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; colour 0 makes the window
                // background transparent.
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                EditText targetEdit = dialog.findViewById(R.id.target_edit);
                EditText limitEdit = dialog.findViewById(R.id.limit_edit);
                DateFilter summary = activity.daySummary;
                // A zero target leaves the field empty. Otherwise "0.##" drops extra digits: 10.0
                // shows "10", 12.5 shows "12.5" and 3.456 shows "3.46".
                if (summary.dayTarget > 0) {
                    targetEdit.setText(new DecimalFormat("0.##").format(summary.dayTarget));
                }
                if (summary.dayTradeCount > 0) {
                    limitEdit.setText(String.valueOf(summary.dayTradeCount));
                }
                // Save writes both values; an empty field stores 0, which hides that row.
                dialog.findViewById(R.id.save_button).setOnClickListener(v -> {
                    // Commas become dots, so "12,5" parses as 12.5.
                    String target = targetEdit.getText().toString().trim().replace(",", ".");
                    String limit = limitEdit.getText().toString().trim();
                    // A lone separator is rejected, while an empty field is allowed and stores 0.
                    if (target.equals(".")) {
                        targetEdit.setError("Please enter your target!");
                        return;
                    }
                    try {
                        summary.dayTarget = target.isEmpty() ? 0.0D : Double.parseDouble(target);
                    } catch (NumberFormatException e) {
                        // Two separators, e.g. "1,2.5" read as "1.2.5"
                        targetEdit.setError("Invalid number!");
                        return;
                    }
                    summary.dayTradeCount = limit.isEmpty() ? 0 : Integer.parseInt(limit);
                    // The summary object is changed in place before it is saved, so the screen's
                    // copy already holds the new values.
                    loader.saveDaySummary(summary);
                    MainActivity.instance.summaryChanged = true;
                    dialog.dismiss();
                });
                // Clear is handled by DialogButtonClickListener in mode 2; cancel only dismisses.
                dialog.findViewById(R.id.clear_button).setOnClickListener(new DialogButtonClickListener(activity, dialog, 2));
                dialog.findViewById(R.id.cancel_button).setOnClickListener(new DialogDismissClickListener(dialog, 1));
                dialog.show();
                return;
            default:
                new Handler(Looper.getMainLooper()).post(new TradeUiUpdater(loader, 2));
        }
    }
}
