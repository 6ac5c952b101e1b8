package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.ViewDateActivity;
import cypto.trade.manager.ViewMoreTradesActivity;

/**
 * Every mode just dismisses the dialog; modes 0 to 2 differ only in which activity's DEFAULT_VALUE
 * they read.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;

    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int mode) {
        super();
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                int loginDefault = LoginActivity.DEFAULT_VALUE;
                this.dialog.dismiss();
                break;

            case 1:
                int viewDateDefault = ViewDateActivity.DEFAULT_VALUE;
                this.dialog.dismiss();
                break;

            case 2:
                int viewMoreDefault = ViewMoreTradesActivity.DEFAULT_VALUE;
                this.dialog.dismiss();
                break;

            case 3:
            default:
                this.dialog.dismiss();
                break;
        }

    }
}
