/*
 * Handles the buttons of the passcode dialogs: action 0 removes the stored passcode, and any other
 * action just closes both dialogs. In both cases the fragment's pending newPasscode is cleared.
 */
package app.settings;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

public final class PasscodeDialogClickListener implements View.OnClickListener {
    public final Dialog firstDialog;
    public final Dialog secondDialog;
    public final PinTextWatcher pinWatcher;
    public final int action;

    public PasscodeDialogClickListener(PinTextWatcher pinWatcher, Dialog firstDialog, Dialog secondDialog, int action) {
        this.action = action;
        this.pinWatcher = pinWatcher;
        this.firstDialog = firstDialog;
        this.secondDialog = secondDialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                firstDialog.dismiss();
                SharedPreferences.Editor editor = pinWatcher.fragment.prefs.edit();
                // The settings screen reads an empty string as no passcode, and an empty passcode
                // also blocks turning the fingerprint switch on.
                editor.putString("passcode", "");
                editor.apply();
                Toast.makeText(pinWatcher.fragment.context, "Passcode Removed!", Toast.LENGTH_SHORT).show();
                secondDialog.dismiss();
                pinWatcher.fragment.newPasscode = "";
                break;
            default:
                // Leaves the stored passcode untouched.
                firstDialog.dismiss();
                secondDialog.dismiss();
                pinWatcher.fragment.newPasscode = "";
                break;
        }
    }
}
