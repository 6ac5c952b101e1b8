/*
 * Completes two different Firebase tasks, chosen by type, on the activity passed in. Type 0
 * follows account creation. On success it writes a Users document keyed by the signed-in uid and
 * passes the UserData preferences editor to CreateAccountCompleteListener; on failure it shows a
 * toast and closes the loading dialog. Any other type follows a profile save on
 * EditProfileActivity: it updates MainActivity's cached user info, marks it dirty and closes the
 * screen.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import cypto.trade.manager.CreateAccountActivity;
import cypto.trade.manager.EditProfileActivity;
import cypto.trade.manager.MainActivity;

import base.BaseActivity;
import model.UserBackupInfo;

import java.util.HashMap;

/**
 * Type 0: the account is created, so its user document is written. Type 1: the profile update is
 * saved, so the main screen's user info takes the new name and photo URL.
 */
public final class SignUpOrProfileUpdateListener implements OnCompleteListener {
    public final int type;
    public final  BaseActivity activity;
    public final String name;
    /**
     * Holds the email for type 0 and the photo URL for any other type.
     */
    public final String emailOrPhotoUrl;

    public SignUpOrProfileUpdateListener(BaseActivity activity, String name, String emailOrPhotoUrl, int type) {
        this.type = type;
        this.activity = activity;
        this.name = name;
        this.emailOrPhotoUrl = emailOrPhotoUrl;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.type){
            case 0 -> {
                // For type 0 the activity must be a CreateAccountActivity, or this cast throws.
                CreateAccountActivity createAccountActivity = (CreateAccountActivity) this.activity;
                if (task.isSuccessful()) {
                    DocumentReference document = createAccountActivity.firestore.collection("Users").document(createAccountActivity.auth.getCurrentUser().getUid());
                    SharedPreferences.Editor edit = createAccountActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    // A new account starts with an empty image URL, isPremium 0 and lastBackupDate
                    // 0.
                    HashMap userData = new HashMap();
                    userData.put("userName", this.name);
                    userData.put("email", this.emailOrPhotoUrl);
                    userData.put("imageURL", "");
                    userData.put("isPremium", 0);
                    userData.put("lastBackupDate", 0);
                    // The editor is not applied here; the next listener gets it so it can store
                    // the user data after the document write finishes.
                    document.set(userData).addOnCompleteListener(new CreateAccountCompleteListener(createAccountActivity, this.name, this.emailOrPhotoUrl, edit, 0));
                    return;
                }
                Toast.makeText(createAccountActivity.activity, "Login failed!", Toast.LENGTH_SHORT).show();
                createAccountActivity.loadingDialog.dismiss();
            }
            default -> {
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.activity;
                // If the task failed, nothing is done here and the screen stays open.
                if (task.isSuccessful()) {
                    MainActivity mainActivity = MainActivity.instance;
                    UserBackupInfo userBackupInfo = mainActivity.userInfo;
                    userBackupInfo.userName = this.name;
                    userBackupInfo.imageURL = this.emailOrPhotoUrl;
                    // The dirty flag tells the main screen that its user info changed.
                    mainActivity.isDirty = true;
                    editProfileActivity.finish();
                }
            }
        }

    }
}
