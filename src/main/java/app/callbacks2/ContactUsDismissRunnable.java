/*
 * Closes the given dialog, restarts the app at SplashActivity in a new cleared task, then finishes
 * the contact activity. Both action values run the same steps.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;

import cypto.trade.manager.ContactUsActivity;
import cypto.trade.manager.SplashActivity;

public final class ContactUsDismissRunnable implements Runnable {

   public final         int                   action;
   public final         ContactUsActivity activity;
   public final         Dialog      dialog;

   public ContactUsDismissRunnable(ContactUsActivity activity, Dialog dialog, int action) {
    this.action = action;
    this.activity = activity;
    this.dialog = dialog;
   }

   @Override
   public final void run() {
      Dialog dialog = this.dialog;
      ContactUsActivity activity = this.activity;
      Intent intent;
      switch (action) {
         case 0:
            dialog.dismiss();
            intent = new Intent(activity.activity, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
            // back navigation cannot return to the old screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // The activity finishes after starting the new one, so it is not left behind.
            activity.finish();
            break;
         default:
            dialog.dismiss();
            intent = new Intent(activity.activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
      }
   }
}
