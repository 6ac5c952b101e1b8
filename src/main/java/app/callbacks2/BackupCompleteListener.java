/*
 * Reacts to a finished Firestore task in two ways chosen by mode. Mode 0 follows the
 * lastBackupDate update made by UserDataSuccessListener: on success it records the backup date and
 * week in the UserData preferences and in MainActivity's userInfo, then closes the progress dialog
 * and finishes the login screen whether or not the task succeeded. Any other mode, on success,
 * reads the last signed-in Google account, builds that user's Users document reference and hands
 * the read to UserProfileSuccessListener, or shows the login failure.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class BackupCompleteListener implements OnCompleteListener {

    public final int mode;
    public final LoginActivity activity;

    public BackupCompleteListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {

        switch (mode) {
            case 0:
                LoginActivity loginActivity = this.activity;
                if (task.isSuccessful()) {
                    Toast.makeText(loginActivity.activity, "Backup Done", Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = loginActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    editor.putInt("lastBackupDate", LoginActivity.getCurrentDateInt());
                    // lastBackupWeek packs the week's year and week number into one int, so week 7
                    // gives the year followed by "07".
                    editor.putInt("lastBackupWeek", Integer.parseInt(new SimpleDateFormat("YYYYww", Locale.getDefault()).format(Calendar.getInstance().getTime())));
                    editor.apply();

                    // Keeps MainActivity's in-memory userInfo in step with the lastBackupDate
                    // preference just written.
                    MainActivity.instance.userInfo.lastBackupDate = (LoginActivity.getCurrentDateInt());
                } else {
                    Toast.makeText(loginActivity.activity, "Failed! please try again later", Toast.LENGTH_SHORT).show();
                }
                // Runs on both outcomes, so the login screen closes even after a failed backup.
                loginActivity.progressDialog.dismiss();
                loginActivity.finish();
                break;
            default:
                LoginActivity activity = this.activity;
                if (task.isSuccessful()) {
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity.getApplicationContext());

                    // With no Google account nothing further happens on this path, not even
                    // showLoginFailed.
                    if (account != null) {
                        String uid = activity.auth.getCurrentUser().getUid();
                        String userName = account.getDisplayName();
                        String email = account.getEmail();
                        // String.valueOf turns a null photo Uri into the text "null" rather than
                        // null.
                        String imageURL = String.valueOf(account.getPhotoUrl());
                        DocumentReference userReference = activity.firestore.collection("Users").document(uid);

                        // The document read decides in UserProfileSuccessListener between loading
                        // an existing profile and creating a new one.
                        userReference.get().addOnSuccessListener(new UserProfileSuccessListener(activity, email, uid, userName, imageURL, userReference));
                    }
                } else {
                    activity.showLoginFailed();
                }
                break;
        }
    }

}
