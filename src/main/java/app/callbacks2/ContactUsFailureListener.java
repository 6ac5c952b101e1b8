/*
 * Reports a failed Firestore task by appending an error message to the status label. It then posts
 * DelayedAction code 5 with the dialog to run 2.5 seconds later, so the message stays visible
 * first.
 */
package app.callbacks2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;

import app.ui.delayed.DelayedAction;

public final class ContactUsFailureListener implements OnFailureListener {

   public final         TextView label;
   public final         Dialog      dialog;

   public ContactUsFailureListener(TextView label, Dialog dialog) {
    this.label = label;
    this.dialog = dialog;
   }
   
   @Override
   public final void onFailure(Exception e) {
      TextView label = this.label;
      // The message is appended, which keeps the earlier status lines.
      label.setText(label.getText().toString() + "\nFailed to update the database!\nPlease try again or contact us!");
      Handler handler = new Handler(Looper.getMainLooper());
      Dialog dialog = this.dialog;
      handler.postDelayed(new DelayedAction(dialog, 5), 2500L);
   }
}
