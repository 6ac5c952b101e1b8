/*
 * Finishes a Google sign-in once the user's Users document has been read. An existing document is
 * handled like email sign-in: its fields fill MainActivity's userInfo and the UserData
 * preferences, premium is recorded, and a restore is offered if a backup date is stored, otherwise
 * a backup starts. A missing document gets a new profile from the Google name, email and photo
 * URL, written with isPremium and lastBackupDate set to 0, and LoginCompleteListener mode 1
 * continues from that write.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import model.UserBackupInfo;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;

import java.util.HashMap;
import java.util.Map;

public final class UserProfileSuccessListener implements OnSuccessListener {

    public final LoginActivity activity;
    public final String email;
    public final String uid;
    public final String displayName;
    public final String photoUrl;
    public final DocumentReference reference;

    public UserProfileSuccessListener(LoginActivity activity, String email, String uid, String displayName, String photoUrl, DocumentReference reference) {
        super();
        this.activity = activity;
        this.email = email;
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.reference = reference;
    }

    @Override
    public void onSuccess(Object result) {

        DocumentSnapshot userInfo = (DocumentSnapshot) result;
        // Integer 0 fills both isPremium and lastBackupDate in a new profile, so Firestore stores
        // them as numbers.
        Integer lastBackup = 0;
        LoginActivity loginActivity = this.activity;
        SharedPreferences prefs = loginActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String email = this.email;

        if (userInfo != null && userInfo.exists()) {
            // The stored name and image take precedence over the Google account's; only the email
            // comes from the sign-in.
            String userName = userInfo.getString("userName");
            String imageURL = userInfo.getString("imageURL");
            double lastBackupDate = userInfo.getDouble("lastBackupDate") != null ? userInfo.getDouble("lastBackupDate") : 0;
            MainActivity.instance.userInfo = new UserBackupInfo(userName, email, imageURL, lastBackupDate);
            MainActivity.instance.isDirty = true;
            SharedPreferences.Editor prefEdit = prefs.edit();

            if (userInfo.getDouble("isPremium") != null) {
                if (userInfo.getDouble("isPremium") == 1) {
                    MainActivity.isPremium = true;
                    prefEdit.putInt("PremiumUser", 1);
                }
            }

            prefEdit.putString("userName", userName);
            prefEdit.putString("imageURL", imageURL);
            prefEdit.putString("email", email);
            prefEdit.putInt("lastBackupDate", LoginActivity.toRoundedInt(lastBackupDate));
            prefEdit.apply();

            // A stored date above 0 is taken as an existing backup to offer for restore.
            if (lastBackupDate > 0) {
                loginActivity.showRestoreDialog(lastBackupDate);
            } else {
                loginActivity.uploadBackup(LoginActivity.getCurrentDateString());
            }
        } else {
            // The editor is not applied here; LoginCompleteListener fills and applies it only if
            // the document write succeeds.
            SharedPreferences.Editor editor = prefs.edit();

            Map<String, Object> userData = new HashMap<>();
            userData.put("userName", this.displayName);
            userData.put("email", email);
            // photoUrl may be the text "null" when the Google account has no photo, as built in
            // BackupCompleteListener.
            userData.put("imageURL", this.photoUrl);
            userData.put("isPremium", lastBackup);
            userData.put("lastBackupDate", lastBackup);

            this.reference.set(userData)
                    .addOnCompleteListener(new LoginCompleteListener(loginActivity, this.displayName, email, this.uid, this.photoUrl, editor));
        }
    }


}
