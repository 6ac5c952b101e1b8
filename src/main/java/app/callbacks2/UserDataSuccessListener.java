/*
 * Handles a successful Firestore read or write in the login flow, picked by mode. Mode 0 receives
 * the signed-in user's Users document: it copies name, image and last backup into MainActivity's
 * userInfo and the UserData preferences, marks premium users, then offers a restore when a backup
 * exists or starts a first backup otherwise. Any other mode writes the email field, parsed as an
 * int, to the user's lastBackupDate and passes the outcome to BackupCompleteListener mode 0.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import model.UserBackupInfo;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;

public final class UserDataSuccessListener implements OnSuccessListener {
    public final int mode;
    public final LoginActivity activity;
    /**
     * The sign-in email in mode 0; in other modes a numeric string that becomes lastBackupDate.
     */
    public final String email;

    public UserDataSuccessListener(LoginActivity activity, String email, int mode) {
        super();

        this.mode = mode;
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(Object result) {
        LoginActivity loginActivity = this.activity;
        String email = this.email;
        switch (this.mode) {

            // default is written before case 0, but switch order does not matter; every mode other
            // than 0 lands here.
            default: {
                FirebaseFirestore.getInstance().collection("Users")
                        .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .update("lastBackupDate", Integer.parseInt(email))
                        .addOnCompleteListener(new BackupCompleteListener(loginActivity, 0));
            }
            break;
            case 0: {
                DocumentSnapshot userInfo2Object = (DocumentSnapshot) result;
                SharedPreferences preferences = loginActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE);

                // If the document is null or absent, no preferences change and neither a restore
                // nor a backup starts.
                if (userInfo2Object != null && userInfo2Object.exists()) {
                    String userName = userInfo2Object.getString("userName");
                    String imageURL = userInfo2Object.getString("imageURL");
                    // A missing lastBackupDate becomes 0, which below means no backup to restore.
                    double lastBackup = userInfo2Object.getDouble("lastBackupDate") != null ? userInfo2Object.getDouble("lastBackupDate") : 0;
                    loginActivity.auth.getCurrentUser().getUid();
                    MainActivity.instance.userInfo = new UserBackupInfo(userName, email,imageURL,lastBackup);
                    MainActivity.instance.isDirty = true;
                    SharedPreferences.Editor prefEdit = preferences.edit();
                    if (userInfo2Object.getDouble("isPremium") != null) {
                        // Premium is set only when isPremium is exactly 1; other values leave any
                        // earlier flag and preference as they were.
                        if (userInfo2Object.getDouble("isPremium") == 1) {
                            MainActivity.isPremium = true;
                            prefEdit.putInt("PremiumUser", 1);

                        }
                    }
                    prefEdit.putString("userName", userName);
                    prefEdit.putString("imageURL", imageURL);
                    prefEdit.putString("email", email);
                    prefEdit.putInt("lastBackupDate", LoginActivity.toRoundedInt(lastBackup));
                    prefEdit.apply();
                    if (lastBackup > 0) {
                        loginActivity.showRestoreDialog(lastBackup);
                    } else {
                        loginActivity.uploadBackup(LoginActivity.getCurrentDateString());
                    }

                }

            }
            break;
        }

    }

}
