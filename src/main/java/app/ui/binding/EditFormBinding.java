/*
 * Binds a form made of four text inputs, a button and a link. mapBindings fills an 8-slot array
 * from the root using the ID table. The private constructor casts slots 2 to 7 into the base's
 * fields, while slot 1 is only type-checked. It marks itself dirty and requests a rebind, but
 * executeBindings just clears the flag.
 */
package app.ui.binding;

import cypto.trade.manager.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("all")
public final class EditFormBinding extends EditFormBindingBase {

    // Resource IDs được data binding framework tra cứu
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.createAvatar, 1);
        viewIdIndex.put(R.id.userName, 2);
        viewIdIndex.put(R.id.userEmail, 3);
        viewIdIndex.put(R.id.passwordField, 4);
        viewIdIndex.put(R.id.confirmPasswordField, 5);
        viewIdIndex.put(R.id.createButton, 6);
        viewIdIndex.put(R.id.loginLink, 7);
    }

    // Bit-flags để detect có cần rebind không
    public long dirtyFlags = -1L;

    public EditFormBinding(View root) {
        // Eight slots: index 0 for the root plus the seven IDs numbered 1 to 7.
        this(root, mapBindings(root, 8, viewIdIndex));
    }

    private EditFormBinding(View root, Object[] bindings) {
        super(
                root,
                (EditText) bindings[5],
                (AppCompatButton) bindings[6],
                (EditText) bindings[3],
                (TextView) bindings[7],
                (EditText) bindings[2],
                (EditText) bindings[4]
        );
        // View in the layout without a field; only type-checked
        CircleImageView avatarImage = (CircleImageView) bindings[1];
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
