/*
 * Click handler for the passcode keypad. Each listener is bound to one key index and appends that
 * key's digit to passcodeInput while the field is enabled. Indexes 0 to 8 append the digits 1 to
 * 9, and any other index appends 0. After the fourth digit the field is disabled, so later key
 * presses are ignored until it is enabled again.
 */
package app.callbacks2;

import android.view.View;

import cypto.trade.manager.PasscodeActivity;

public final class DigitKeyListener implements View.OnClickListener {
    /**
     * Values 0 through 8 map to digits 1 through 9, and every other value maps to 0.
     */
    public final int keyIndex;
    public final PasscodeActivity activity;

    public DigitKeyListener(PasscodeActivity passcodeActivity, int keyIndex) {
        this.keyIndex = keyIndex;
        this.activity = passcodeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.keyIndex) {
            case 0:
                PasscodeActivity passcodeActivity = this.activity;
                if (passcodeActivity.binding.passcodeInput.isEnabled()) {
                    // Setting the whole text again, rather than inserting a single character,
                    // still fires the field's text watchers with the new full length.
                    passcodeActivity.binding.passcodeInput.setText(passcodeActivity.binding.passcodeInput.getText() + "1");
                    break;
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                PasscodeActivity passcodeActivity2 = this.activity;
                int index = this.keyIndex;
                if (passcodeActivity2.binding.passcodeInput.isEnabled()) {
                    // Key index n enters the digit n + 1
                    passcodeActivity2.binding.passcodeInput.setText(passcodeActivity2.binding.passcodeInput.getText() + String.valueOf(index + 1));
                    break;
                }
                break;
            // This branch covers index 9 and any value outside 0 to 8, and each of them enters 0.
            default:
                PasscodeActivity passcodeActivity3 = this.activity;
                if (passcodeActivity3.binding.passcodeInput.isEnabled()) {
                    passcodeActivity3.binding.passcodeInput.setText(passcodeActivity3.binding.passcodeInput.getText() + "0");
                    break;
                }
                break;
        }
    }
}
