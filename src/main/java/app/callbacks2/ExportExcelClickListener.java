/*
 * Handles clicks on the Excel export screen, with kind fixed at construction. Kind 0 shows the
 * activity's progressDialog, disables the held button and posts DelayedAction with code 6 to the
 * current thread's Handler queue. Kind 1 builds the file name from the button's text, keeps it on
 * the activity and launches the system create-document picker through the activity's
 * resultLauncher.
 */
package app.callbacks2;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cypto.trade.manager.ExportExcelActivity;

import actions.DelayedAction;

/**
 * Kind 0 opens the month choice, kind 1 asks for the target file, and any other kind restores the
 * button.
 */
public final class ExportExcelClickListener implements View.OnClickListener {
    public final ExportExcelActivity activity;
    public final TextView view;
    public final int kind;

    public ExportExcelClickListener(ExportExcelActivity exportExcelActivity, TextView textView, int kind) {
        this.kind = kind;
        this.activity = exportExcelActivity;
        this.view = textView;
    }

    @Override
    public final void onClick(View view) {
        ExportExcelActivity exportExcelActivity = this.activity;
        TextView textView = this.view;
        switch (this.kind) {
            case 0:
                exportExcelActivity.progressDialog.show();
                // The button stays disabled while the dialog is up, so a second tap cannot start
                // another run; only the cancel listener or the default kind turns it back on.
                textView.setEnabled(false);
                new Handler().post(new DelayedAction(this, 6));
                break;
            case 1:
                // The typed text gets .xls appended, e.g. text March gives March.xls; the value is
                // stored on the activity first and then offered as the picker's suggested title.
                this.activity.fileName = String.valueOf(String.valueOf(textView.getText().toString()).concat(".xls"));
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/xls");
                intent.putExtra("android.intent.extra.TITLE", exportExcelActivity.fileName);
                exportExcelActivity.resultLauncher.launch(intent);
                break;
            default:
                textView.setEnabled(true);
                exportExcelActivity.progressDialog.dismiss();
                break;
        }
    }
}
