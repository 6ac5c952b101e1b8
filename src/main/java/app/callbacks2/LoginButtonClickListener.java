/*
 * Dispatches LoginActivity clicks: 0 starts Google sign-in, 1 switches to account creation, 2
 * validates and submits email/password sign-in, any other value animates the view and runs
 * DelayedRunnable 8 after 100 ms.
 */
package app.callbacks2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.actions.DelayedRunnable;
import cypto.trade.manager.CreateAccountActivity;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.R;

// Click handler for the login screen buttons, selected by mode
public final class LoginButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginButtonClickListener(LoginActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        LoginActivity loginActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Disabling the button before launching keeps a second tap from starting another
                // sign-in while the first is open.
                loginActivity.binding.googleSignInButton.setEnabled(false);
                loginActivity.progressDialog.show();
                Intent signInIntent = loginActivity.googleSignInClient.getSignInIntent();
                loginActivity.signInLauncher.launch(signInIntent);
                break;
            case 1:
                loginActivity.startActivity(new Intent(loginActivity.activity, CreateAccountActivity.class));
                // Finishing removes the login screen from the back stack, so Back from account
                // creation does not return here.
                loginActivity.finish();
                break;
            case 2:
                String email = loginActivity.binding.emailInput.getText().toString();
                String password = loginActivity.binding.passwordInput.getText().toString();
                // Both fields are checked before deciding, so each empty field shows its own error
                // at once; whitespace-only input counts as empty.
                boolean error = false;
                if (email.trim().isEmpty()) {
                    loginActivity.binding.emailInput.setError("Please enter email!");
                    error = true;
                }
                if (password.trim().isEmpty()) {
                    loginActivity.binding.passwordInput.setError("Please enter your password!");
                    error = true;
                }
                if (!error) {
                    loginActivity.progressDialog.show();
                    // The email and password are sent untrimmed; the email also goes to
                    // AuthCompleteListener so the later steps can store it.
                    loginActivity.auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new AuthCompleteListener(0, loginActivity, email));
                }
                break;
            default:
                // Press animation resource
                view.startAnimation(AnimationUtils.loadAnimation(loginActivity.activity, R.anim.combined_entry_animation));
                // Posted to the main looper so the delayed work runs on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(loginActivity,8), 100L);
                break;
        }
    }
}
