/*
 * When run, builds and shows the login screen's forgot-password dialog on the LoginActivity's
 * activity context. It then hands the email field, send button, progress bar and dialog to
 * ResetOrTargetClickListener, which acts on the send tap.
 */
package app.actions;

import android.view.ViewGroup;
import android.graphics.Color;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;

import app.callbacks2.ResetOrTargetClickListener;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.R;

/**
 * Kind 8: the login screen's forgot-password dialog, which asks for the email the reset link goes to.
 */
public final class DelayedRunnable implements Runnable {
    public final LoginActivity activity;
    public final int kind;

    public DelayedRunnable(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(activity.activity);
        dialog.setContentView(R.layout.dialog_forgot_password);
        // Full width and content height; the transparent window background lets the layout's own
        // shape show instead of the default dialog frame.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText emailInput = dialog.findViewById(R.id.emailInput);
        AppCompatButton sendButton = dialog.findViewById(R.id.sendButton);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        // The listener gets the dialog itself so it can close it.
        sendButton.setOnClickListener(new ResetOrTargetClickListener(activity, emailInput, sendButton, progressBar, dialog));
        dialog.show();
    }
}
