/*
 * Handles a failed Firestore read on the contact screen. It appends a failure note to the status
 * text, shows a toast, and 2.5 seconds later runs DelayedAction 5 with the dialog on the main
 * thread. The dialog stays up during that wait, so the user can read the status text.
 */
package app.callbacks2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import cypto.trade.manager.ContactUsActivity;

import util.DelayedAction;

public final class FirestoreFailureListener implements OnFailureListener {
    public final  ContactUsActivity activity;
    public final TextView statusView;
    public final Dialog dialog;

    public FirestoreFailureListener(Dialog dialog,TextView textView,ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
        this.statusView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Exception exc) {
        ContactUsActivity contactUsActivity = this.activity;
        TextView textView = this.statusView;
        // Text is appended rather than replaced, so the earlier progress lines stay visible above
        // the failure note.
        textView.setText(textView.getText().toString() + "\nFailed to load data\nCheck your internet!");
        Toast.makeText(contactUsActivity.activity, "Failed to load! Check your internet connection!", Toast.LENGTH_SHORT).show();
        Handler handler = new Handler(Looper.getMainLooper());
        Dialog dialog = this.dialog;
        handler.postDelayed(new DelayedAction(dialog, 5), 2500L);
    }
}
