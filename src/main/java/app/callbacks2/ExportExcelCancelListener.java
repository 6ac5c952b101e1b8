/*
 * Restores the Excel export screen when its progress dialog is cancelled: the held button is
 * re-enabled and the activity's shared progressDialog is dismissed, the same steps
 * ExportExcelClickListener takes for its default kind.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.widget.TextView;

import cypto.trade.manager.ExportExcelActivity;

public final class ExportExcelCancelListener implements DialogInterface.OnCancelListener {
    public final ExportExcelActivity activity;
    public final TextView view;

    public ExportExcelCancelListener(ExportExcelActivity exportExcelActivity, TextView textView) {
        this.activity = exportExcelActivity;
        this.view = textView;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.view.setEnabled(true);
        this.activity.progressDialog.dismiss();
    }
}
