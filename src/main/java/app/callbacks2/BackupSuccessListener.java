/*
 * Continues a chain of cloud callbacks once an upload or download has succeeded. For type 0 the
 * payload is the "yyyyMMdd" date string used for a backup file name; it records that date in the
 * user's Firestore document and hands the result to BackupDoneListener. Any other type treats the
 * payload as a downloaded File and has LoginActivity restore its database from it.
 */
package app.callbacks2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import cypto.trade.manager.CreateAccountActivity;
import cypto.trade.manager.LoginActivity;

import base.BaseActivity;

import java.io.File;
import java.io.IOException;

public final class BackupSuccessListener implements OnSuccessListener {

    public final int type;
    public final BaseActivity activity;
    public final Object payload;

    public BackupSuccessListener(BaseActivity baseActivity,Object payload,int type) {
        this.type = type;
        this.activity = baseActivity;
        this.payload = payload;
    }

    @Override
    public final void onSuccess(Object taskSnapshot) {
        BaseActivity baseActivity = this.activity;
        switch (this.type){
            case 0 -> {
                String backupDate = (String) this.payload;
                CreateAccountActivity createAccountActivity = (CreateAccountActivity) baseActivity;
                // The date string is parsed to an int so it matches the int stored in preferences,
                // and the update uses the signed-in user's uid as the document id.
                FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update("lastBackupDate", Integer.parseInt(backupDate)).addOnCompleteListener(new BackupDoneListener(createAccountActivity, 0));
            }
            default -> {
                File file = (File) this.payload;
                // The cast requires the caller of any non-zero type to pass a LoginActivity and a
                // File payload.
                LoginActivity loginActivity = (LoginActivity) baseActivity;
                try {
                    loginActivity.restoreDatabase(loginActivity, file, loginActivity.database.getDatabaseName());
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(loginActivity.activity, "Failed to restore", Toast.LENGTH_SHORT).show();
                    loginActivity.progressDialog.dismiss();
                    loginActivity.finish();
                }
            }
        }
    }
}
