/*
 * Handles the contact screen's buttons by action code. Code 0 animates the view and posts a
 * delayed action, and code 1 opens a chooser to send a support email. Any other value opens a
 * non-cancellable status dialog, checks for a signed-in user and reads that user's document from
 * the Users collection in Firestore. Success and failure of that read go to separate listeners,
 * each of which receives the dialog and its status text.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;

import app.ui.delayed.DelayedAction;
import cypto.trade.manager.ContactUsActivity;
import cypto.trade.manager.R;

public final class ContactUsClickListener implements View.OnClickListener {
   
   public final         int                   action;
   public final         ContactUsActivity activity;
   
   public ContactUsClickListener(ContactUsActivity activity, int action) {
    this.action = action;
    this.activity = activity;
   }
   
   @Override
   public final void onClick(View view) {
      ContactUsActivity activity = this.activity;
      switch (action) {
         case 0:
            view.setAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.combined_entry_animation));
            // DelayedAction code 4 runs 100 ms after the click, so the animation can begin first.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(activity, 4), 100L);
            break;
         case 1: {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("plain/text");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "PNL Customer Support Required");
            activity.startActivity(Intent.createChooser(intent, ""));
            break;
         }
         default: {
            Dialog dialog = new Dialog(activity.activity);
            dialog.setContentView(R.layout.custom_dialog);
            // Layout of -1 by -2 gives full width and wrapped height. ColorDrawable(0) makes the
            // window background transparent so the layout's own shape shows.
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The dialog cannot be cancelled, so it closes only through the posted action or the
            // Firestore listeners.
            dialog.setCancelable(false);
            dialog.show();
            TextView statusText = (TextView)dialog.findViewById(R.id.status_text);
            statusText.setText("Checking Database...");
            if (activity.auth.getCurrentUser() != null) {
                // Status lines are appended, so the text builds up as a record of the steps taken.
                statusText.setText(statusText.getText().toString() + "\nUser found...");
                FirebaseFirestore.getInstance().collection("Users").document(activity.auth.getCurrentUser().getUid())
                      .get().addOnSuccessListener(new FirestoreSuccessListener(activity, statusText, dialog, 0))
                      .addOnFailureListener(new FirestoreFailureListener(dialog, statusText, activity));
            } else {
                statusText.setText(statusText.getText().toString() + "\nUser not found!");
                Toast.makeText(activity.activity, "User not found! Please log into your account!", Toast.LENGTH_LONG).show();
                // With no user, DelayedAction code 5 receives the dialog 2.5 s later, which leaves
                // time to read the message.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(dialog, 5), 2500L);
            }
         }
      }
   }
}
