/*
 * Exposes the sign-in form's six views as final fields set from constructor arguments. It first
 * hands the root to the data binding runtime with no component and no observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public abstract class ProfileHeaderBindingBase extends androidx.databinding.ViewDataBinding {

    public final TextView createAccountLink;
    public final EditText emailInput;
    public final TextView forgotPassword;
    public final RelativeLayout googleSignInButton;
    public final AppCompatButton loginButton;
    public final EditText passwordInput;

    public ProfileHeaderBindingBase(
            View root,
            TextView createAccountLink,
            EditText emailInput,
            TextView forgotPassword,
            RelativeLayout googleSignInButton,
            AppCompatButton loginButton,
            EditText passwordInput) {
        super(null, root, 0);
        // Assignments mirror the parameter order. Two parameters are TextView and two are
        // EditText, so a swapped pair of the same type compiles and binds the wrong view.
        this.createAccountLink = createAccountLink;
        this.emailInput = emailInput;
        this.forgotPassword = forgotPassword;
        this.googleSignInButton = googleSignInButton;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
    }
}
