/*
 * Handles clicks on the account creation screen; type selects the button. Type 0 plays an entry
 * animation on the clicked view and runs DelayedAction 6 on the main thread 100 ms later. Any
 * other type validates the name, email and password fields, marks each bad one with an error, and
 * only if all pass shows the loading dialog and starts Firebase sign-up, whose result goes to
 * SignUpOrProfileUpdateListener.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;

import cypto.trade.manager.CreateAccountActivity;
import cypto.trade.manager.R;

import util.DelayedAction;

public final class CreateAccountClickListener implements View.OnClickListener {

    public final int type;
    public final CreateAccountActivity activity;

    public CreateAccountClickListener(CreateAccountActivity createAccountActivity,int type) {
        this.type = type;
        this.activity = createAccountActivity;
    }

    @Override
    public final void onClick(View view) {
         switch (this.type){
            case 0 -> {
                CreateAccountActivity createAccountActivity = this.activity;
                view.startAnimation(AnimationUtils.loadAnimation(createAccountActivity.activity, R.anim.combined_entry_animation));
                // The 100 ms delay lets the animation start before the delayed action runs.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(createAccountActivity, 6), 100L);
            }
            default -> {
                CreateAccountActivity createAccountActivity = this.activity;
                String name = createAccountActivity.binding.nameInput.getText().toString();
                // Only the email is trimmed before use, so the password sent to sign-up keeps any
                // surrounding spaces.
                String email = createAccountActivity.binding.emailInput.getText().toString().trim();
                String password = createAccountActivity.binding.passwordInput.getText().toString();
                String confirmPassword = createAccountActivity.binding.confirmPasswordInput.getText().toString();
                // Every check runs and sets its own error, so all bad fields are flagged in one
                // click rather than just the first.
                boolean hasError = false;
                if (name.trim().isEmpty()) {
                    createAccountActivity.binding.nameInput.setError("Please enter your name!");
                    hasError = true;
                }
                if (email.isEmpty()) {
                    createAccountActivity.binding.emailInput.setError("Please enter your Email Address");
                    hasError = true;
                }
                if (password.trim().isEmpty()) {
                    createAccountActivity.binding.passwordInput.setError("Please enter a password");
                    hasError = true;
                }
                // Length is measured after trimming, so "abcdefg " (7 characters once trimmed)
                // fails. An empty password passes this check too, and this message replaces the
                // one set just above.
                if (password.trim().length() < 8) {
                    createAccountActivity.binding.passwordInput.setError("Please enter a strong password with minimum 8 characters");
                    hasError = true;
                }
                // Compared without trimming, so a trailing space in only one of the two fields
                // counts as a mismatch.
                if (!confirmPassword.equals(password)) {
                    createAccountActivity.binding.confirmPasswordInput.setError("Password does not match!");
                    hasError = true;
                }
                if (!hasError) {
                    createAccountActivity.loadingDialog.show();
                    // The untrimmed name and trimmed email are passed on for the profile step
                    // after the account is created.
                    createAccountActivity.auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new SignUpOrProfileUpdateListener(createAccountActivity, name, email,0));
                }
            }
        }
    }
}
