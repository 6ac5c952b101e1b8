/*
 * Binds a sign-in form of two inputs, a button, two text links and a RelativeLayout. mapBindings
 * fills an 8-slot array; six slots become base fields, slot 4 is only type-checked, and the root
 * is re-tagged with this binding. Construction leaves one dirty bit and schedules a rebind, which
 * executeBindings answers by clearing that bit.
 */
package app.ui.binding;

import cypto.trade.manager.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

@SuppressWarnings("all")
public final class ProfileHeaderBinding extends ProfileHeaderBindingBase {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.userEmail, 1);
        viewIdIndex.put(R.id.passwordField, 2);
        viewIdIndex.put(R.id.forgotPassword, 3);
        viewIdIndex.put(R.id.loginTitle, 4);
        viewIdIndex.put(R.id.loginButton, 5);
        viewIdIndex.put(R.id.createAccountLink, 6);
        viewIdIndex.put(R.id.googleSignIn, 7);
    }

    public long dirtyFlags = -1L;

    public ProfileHeaderBinding(View root) {
        // Eight slots: 0 for the ScrollView root and 1 to 7 from the table.
        this(root, mapBindings(root, 8, viewIdIndex));
    }

    private ProfileHeaderBinding(View root, Object[] bindings) {
        super(
                root,
                (TextView) bindings[6],    // createAccountLink
                (EditText) bindings[1],   // emailInput
                (TextView) bindings[3],   // forgotPassword
                (RelativeLayout) bindings[7],   // googleSignInButton
                (AppCompatButton) bindings[5],   // loginButton
                (EditText) bindings[2]    // passwordInput
        );
        // View in the layout without a field; only type-checked
        TextView loginTitle = (TextView) bindings[4];
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
