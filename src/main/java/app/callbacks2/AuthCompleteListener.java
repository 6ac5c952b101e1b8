/*
 * Handles a finished Firebase sign-in task; in mode 0 a success loads the user's Users document
 * and a failure closes the progress dialog with a toast, while other modes do nothing.
 */
package app.callbacks2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cypto.trade.manager.LoginActivity;

/**
 * Mode 0 handles email sign-in.
 */
public final class AuthCompleteListener implements OnCompleteListener {
    public final int mode;
    public final Object owner;
    /**
     * For mode 0, owner must be a LoginActivity and data the typed email string; both are cast
     * only when the task completes.
     */
    public final Object data;

    public AuthCompleteListener(int mode, Object owner, Object data) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) owner;
                if (task.isSuccessful()) {
                    // The typed email is passed on because UserDataSuccessListener stores it
                    // rather than reading one from the document.
                    loginActivity.firestore.collection("Users").document(loginActivity.auth.getCurrentUser().getUid())
                            .get().addOnSuccessListener(new UserDataSuccessListener(loginActivity, (String) data, 0));
                } else {
                    loginActivity.progressDialog.dismiss();
                    Toast.makeText(loginActivity.activity, "Login failed!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
