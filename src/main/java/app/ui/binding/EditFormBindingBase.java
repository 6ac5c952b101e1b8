package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

@SuppressWarnings("all")
public abstract class EditFormBindingBase extends androidx.databinding.ViewDataBinding {

    public final EditText nameInput;
    public final AppCompatButton submitButton;
    public final EditText emailInput;
    public final TextView titleText;
    public final EditText phoneInput;
    public final EditText addressInput;
    // The same views under the names CreateAccountClickListener reads.
    public final EditText passwordInput;
    public final EditText confirmPasswordInput;

    public EditFormBindingBase(
            View root,
            EditText nameInput,
            AppCompatButton submitButton,
            EditText emailInput,
            TextView titleText,
            EditText phoneInput,
            EditText addressInput) {

        super(null, root, 0);

        this.nameInput = nameInput;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.titleText = titleText;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.passwordInput = addressInput;
        this.confirmPasswordInput = nameInput;
    }

}
