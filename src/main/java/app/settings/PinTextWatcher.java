/*
 * Fills the PIN dialog's four dots as the entered length grows. A full four-digit entry goes to
 * DialogTask, which receives every view it needs to check the entry and reset the dialog. Only
 * lengths 1 to 4 act; a length of 0 leaves the dots as they are.
 */
package app.settings;

import app.calendar.DialogTask;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills one dot of the settings PIN dialog per digit and hands the fourth digit's entry to
 * DialogTask's passcode case.
 */
public final class PinTextWatcher implements TextWatcher {
    public final SettingsFragment fragment;
    public final CircleImageView one;
    /**
     * This is the drawable for a filled dot; unselected is the one DialogTask gets to empty the
     * dots again.
     */
    public final ColorDrawable selected;
    public final CircleImageView two;
    public final CircleImageView three;
    public final CircleImageView four;
    public final EditText editPin;
    public final TextView title;
    public final Dialog dialog;
    public final LinearLayout pinLayout;
    public final ColorDrawable unselected;

    public PinTextWatcher(SettingsFragment fragment, CircleImageView one, ColorDrawable selected, CircleImageView two, CircleImageView three, CircleImageView four, EditText editPin, TextView title, Dialog dialog, LinearLayout pinLayout, ColorDrawable unselected) {
        this.fragment = fragment;
        this.one = one;
        this.selected = selected;
        this.two = two;
        this.three = three;
        this.four = four;
        this.editPin = editPin;
        this.title = title;
        this.dialog = dialog;
        this.pinLayout = pinLayout;
        this.unselected = unselected;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each length fills only its own dot: typing the third digit fills three, while one and
        // two stay filled from before.
        if (s.length() == 1) {
            one.setImageDrawable(selected);
        } else if (s.length() == 2) {
            two.setImageDrawable(selected);
        } else if (s.length() == 3) {
            three.setImageDrawable(selected);
        } else if (s.length() == 4) {
            four.setImageDrawable(selected);
            // No fifth digit until DialogTask has checked this entry and re-enabled the field.
            editPin.setEnabled(false);
            // The 70 ms delay leaves the fourth filled dot on screen briefly before DialogTask
            // runs on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new DialogTask(this, editPin, title, dialog, pinLayout, one, unselected, two, three, four), 70);
        }
    }
}
