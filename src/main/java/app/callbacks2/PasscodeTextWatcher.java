/*
 * Tracks the length of the passcode input as each character arrives. When the length reaches 1, 2,
 * 3 or 4, the matching dot gets filledDot. At four characters the watcher disables the input and,
 * 70 ms later, posts a TaskDispatcher that carries this watcher, the expected passcode and
 * emptyDot, with mode 2.
 */
package app.callbacks2;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import app.task.dispatch.TaskDispatcher;
import cypto.trade.manager.PasscodeActivity;

public final class PasscodeTextWatcher implements TextWatcher {
    public final ColorDrawable emptyDot;
    public final String passcode;
    public final ColorDrawable filledDot;
    public final PasscodeActivity activity;

    public PasscodeTextWatcher(PasscodeActivity activity, ColorDrawable filledDot, String passcode, ColorDrawable emptyDot) {
        this.activity = activity;
        this.filledDot = filledDot;
        this.passcode = passcode;
        this.emptyDot = emptyDot;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Dots are only filled here, never cleared. Lengths of 0 or above 4 change nothing.
        if (s.length() == 1) {
            this.activity.binding.firstDot.setImageDrawable(this.filledDot);
        } else if (s.length() == 2) {
            this.activity.binding.secondDot.setImageDrawable(this.filledDot);
        } else if (s.length() == 3) {
            this.activity.binding.thirdDot.setImageDrawable(this.filledDot);
        } else if (s.length() == 4) {
            this.activity.binding.fourthDot.setImageDrawable(this.filledDot);
            // Disabling the field makes DigitKeyListener ignore further key presses, so the input
            // cannot grow past four characters.
            this.activity.binding.passcodeInput.setEnabled(false);
            // The no-argument Handler binds to the current thread's looper, which for text-change
            // callbacks on a view is the main thread.
            new Handler().postDelayed(new TaskDispatcher(this, this.passcode, this.emptyDot, 2), 70);
        }
    }
}
