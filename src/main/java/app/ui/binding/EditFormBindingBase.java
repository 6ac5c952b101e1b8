/*
 * Exposes the form's four inputs, its button and its link as final fields, each set once from the
 * constructor. It registers the root with the data binding runtime, with no binding component and
 * no observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

@SuppressWarnings("all")
public abstract class EditFormBindingBase extends androidx.databinding.ViewDataBinding {

    public final EditText confirmPasswordInput;
    public final AppCompatButton submitButton;
    public final EditText emailInput;
    public final TextView loginLink;
    public final EditText nameInput;
    public final EditText passwordInput;

    public EditFormBindingBase(
            View root,
            EditText confirmPasswordInput,
            AppCompatButton submitButton,
            EditText emailInput,
            TextView loginLink,
            EditText nameInput,
            EditText passwordInput) {

        super(null, root, 0);

        // Fields take the parameter order, so a caller passing two EditText values in the wrong
        // positions binds them silently.
        this.confirmPasswordInput = confirmPasswordInput;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.loginLink = loginLink;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
    }

}
