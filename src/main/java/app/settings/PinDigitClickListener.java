/*
 * Appends one digit to a PIN EditText each time its button is pressed.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

/**
 * keyIndex is a keypad index in the order 1 to 9, then 0. Index 0 appends "1", index 8 appends "9",
 * and any other value, 9 included, appends "0".
 */
public final class PinDigitClickListener implements View.OnClickListener {
    /**
     * Must match the button: SettingsClickListener passes 0 for btn1 through 8 for btn9, and 9 for
     * btn0.
     */
    public final int keyIndex;
    public final EditText input;

    public PinDigitClickListener(EditText input, int keyIndex) {
        this.keyIndex = keyIndex;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        switch (keyIndex) {
            case 0:
                // Each case writes only while the input is enabled, so disabling the field turns
                // every key press into a no-op.
                if (input.isEnabled()) {
                    // setText replaces the whole text, which fires any attached TextWatcher once
                    // per press. The concatenation turns the Editable into a plain String, so any
                    // spans are dropped.
                    input.setText(input.getText() + "1");
                }
                break;
            case 1:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "2");
                }
                break;
            case 2:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "3");
                }
                break;
            case 3:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "4");
                }
                break;
            case 4:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "5");
                }
                break;
            case 5:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "6");
                }
                break;
            case 6:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "7");
                }
                break;
            case 7:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "8");
                }
                break;
            case 8:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "9");
                }
                break;
            default:
                if (input.isEnabled()) {
                    input.setText(input.getText() + "0");
                }
                break;
        }
    }
}
