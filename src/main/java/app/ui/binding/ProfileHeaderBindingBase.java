package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public abstract class ProfileHeaderBindingBase extends androidx.databinding.ViewDataBinding {

    public final TextView titleText;
    public final EditText nameInput;
    public final TextView subtitleText;
    public final RelativeLayout headerLayout;
    public final AppCompatButton editButton;
    public final EditText bioInput;
    // The same views under the names LoginButtonClickListener reads.
    public final EditText emailInput;
    public final EditText passwordInput;
    public final RelativeLayout googleSignInButton;

    public ProfileHeaderBindingBase(
            View root,
            TextView titleText,
            EditText nameInput,
            TextView subtitleText,
            RelativeLayout headerLayout,
            AppCompatButton editButton,
            EditText bioInput) {
        super(null, root, 0);
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.editButton = editButton;
        this.bioInput = bioInput;
        this.emailInput = nameInput;
        this.passwordInput = bioInput;
        this.googleSignInButton = headerLayout;
    }
}
