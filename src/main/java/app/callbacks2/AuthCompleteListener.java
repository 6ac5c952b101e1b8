package app.callbacks2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.core.TransactionRunner;

import cypto.trade.manager.LoginActivity;

/**
 * Mode 0 handles email sign-in; modes 1 and 2 forward completion to TransactionRunner, with a Task
 * or a Transaction in data.
 */
public final class AuthCompleteListener implements OnCompleteListener {
    public final int mode;
    public final Object owner;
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
                int DEFAULT_VALUE = LoginActivity.DEFAULT_VALUE;
                LoginActivity loginActivity = (LoginActivity) owner;
                // After sign-in the user document is fetched and given to UserDataSuccessListener
                // mode 0, with data as the email.
                if (task.isSuccessful()) {
                    loginActivity.firestore.collection("Users").document(loginActivity.auth.getCurrentUser().getUid())
                            .get().addOnSuccessListener(new UserDataSuccessListener(loginActivity, (String) data, 0));
                } else {
                    loginActivity.progressDialog.dismiss();
                    Toast.makeText(loginActivity.activity, "Login failed!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                 TransactionRunner.completeWithTask((TransactionRunner) owner, (Task) data, task);
                break;

            default:
                 TransactionRunner.completeWithTransaction((TransactionRunner) owner, (Transaction) data, task);
                break;
        }
    }

}
