/*
 * Click listener that closes the Dialog it was built with; LoginCompleteListener attaches it, for
 * one, to the confirm button of the password-reset dialog.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;

/**
 * Every mode just dismisses the dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;

    public final Dialog dialog;

    /**
     * dialog must not be null, because onClick dismisses it without a check.
     */
    public DialogDismissClickListener(Dialog dialog, int mode) {
        super();
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                break;

            case 1:
                this.dialog.dismiss();
                break;

            case 2:
                this.dialog.dismiss();
                break;

            case 3:
            default:
                this.dialog.dismiss();
                break;
        }

    }
}
