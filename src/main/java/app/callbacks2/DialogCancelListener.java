/*
 * Dismisses the given dialog when a cancel event arrives, whatever the action code. The stored
 * dialog need not be the one cancelled, which lets a date picker close a separate loading dialog.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
   
   public final int action;
   public final Dialog dialog;
   
   public DialogCancelListener(Dialog dialog, int action) {
    this.action = action;
    this.dialog = dialog;
   }
   
   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      Dialog dialog = this.dialog;
      switch (action) {
         case 0:
            dialog.dismiss();
            break;
         default:
            dialog.dismiss();
      }
   }
}
