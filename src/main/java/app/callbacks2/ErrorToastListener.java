/*
 * Shows a failure toast for a cloud task; type picks both the message and the kind of object
 * target is cast to. Type 0 also dismisses the loading dialog and closes the
 * CreateAccountActivity, types 1 and 2 only show a toast, and any other value does nothing.
 */
package app.callbacks2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import cypto.trade.manager.CreateAccountActivity;
import cypto.trade.manager.MainActivity;

import app.settings.SettingsFragment;

public final class ErrorToastListener implements OnFailureListener {

    public final Object target;

    public final int type;

    public ErrorToastListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.type){
            case 0 -> {
                CreateAccountActivity createAccountActivity = (CreateAccountActivity) this.target;
                // Matches the success path in BackupDoneListener, which also closes this screen,
                // so the user leaves sign-up either way.
                Toast.makeText(createAccountActivity.activity, "Backup Failed", Toast.LENGTH_SHORT).show();
                createAccountActivity.loadingDialog.dismiss();
                createAccountActivity.finish();
            }
            case 1 -> {
                Toast.makeText(((MainActivity) this.target).activity, "Failed to backup! Check your internet connection!", Toast.LENGTH_SHORT).show();
            }
            case 2 -> {
                // A fragment is not a Context, so the toast uses the fragment's stored context
                // field.
                Toast.makeText(((SettingsFragment) this.target).context, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
