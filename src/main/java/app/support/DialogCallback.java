package app.support;

import androidx.appcompat.app.AlertDialog;

import com.kal.rackmonthpicker.listener.OnCancelMonthDialogListener;

/**
 * Cancel of the month picker (index 17, the only one passed): the picker's dialog closes.
 */
public final class DialogCallback implements OnCancelMonthDialogListener {
    public final int kind;

    public DialogCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
