package com.kal.rackmonthpicker.listener;

import androidx.appcompat.app.AlertDialog;

/** Stand-in for RackMonthPicker's OnCancelMonthDialogListener: told when the picker's Cancel is pressed. */
public interface OnCancelMonthDialogListener {
    void onCancel(AlertDialog dialog);
}
