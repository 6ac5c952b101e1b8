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

/**
 * Success handler for two tasks: mode 0 receives the user's Firestore document after email login,
 * any other mode a finished storage upload.
 */
public final class UserDataSuccessListener implements OnSuccessListener {
    public final int mode;
    public final LoginActivity activity;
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

            default: {
                // In the upload mode the email field carries the backup's date string; it is
                // parsed to an int for lastBackupDate, so it must be all digits or parseInt
                // throws.
                FirebaseFirestore.getInstance().collection("Users")
                        .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .update("lastBackupDate", Integer.parseInt(email))
                        .addOnCompleteListener(new BackupCompleteListener(loginActivity, 0));
            }
            break;
            case 0: {
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                SharedPreferences preferences = loginActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE);

                // A missing document does nothing here, so neither a restore nor a backup starts.
                if (snapshot != null && snapshot.exists()) {
                    String userName = snapshot.getString("userName");
                    String imageURL = snapshot.getString("imageURL");
                    double lastBackup = snapshot.getDouble("lastBackupDate") != null ? snapshot.getDouble("lastBackupDate") : 0;
                    loginActivity.auth.getCurrentUser().getUid();
                    MainActivity.instance.userInfo = new UserBackupInfo(userName, email,imageURL,lastBackup);
                    MainActivity.instance.isDirty = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    // Premium is set only when isPremium is present and equal to 1; this never
                    // clears a flag that is already set.
                    if (snapshot.getDouble("isPremium") != null) {
                        if (snapshot.getDouble("isPremium") == 1) {
                            MainActivity.isPremium = true;
                            editor.putInt("PremiumUser", 1);

                        }
                    }
                    editor.putString("userName", userName);
                    editor.putString("imageURL", imageURL);
                    editor.putString("email", email);
                    editor.putInt("lastBackupDate", LoginActivity.toRoundedInt(lastBackup));
                    editor.apply();
                    // A positive lastBackupDate means a cloud backup exists, so a restore is
                    // offered; otherwise a fresh backup is uploaded.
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
