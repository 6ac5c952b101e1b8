/*
 * Chains the two success steps of a profile-image upload for EditProfileActivity. Kind 0 receives
 * the finished upload's snapshot, asks its storage reference for a download URL and registers a
 * new instance of this class with kind 1 for that result. Kind 1 receives the URL, writes the name
 * and URL to the user's document in the Users collection keyed by userId, mirrors both into the
 * UserData preferences and passes the completion on.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.UploadTask;

import cypto.trade.manager.EditProfileActivity;

import java.util.HashMap;

public final class ProfileImageUploadListener implements OnSuccessListener {
    public final EditProfileActivity activity;
    public final String userName;
    public final int kind;

    public ProfileImageUploadListener(EditProfileActivity editProfileActivity, String userName, int kind) {
        this.kind = kind;
        this.activity = editProfileActivity;
        this.userName = userName;
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        String userName = this.userName;
        EditProfileActivity editProfileActivity = this.activity;
        switch (kind) {
            case 0: {
                // This cast holds only when the listener is attached to an upload task, and the
                // Uri cast below only when it is attached to a download-URL task.
                UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) result;
                // The name is carried into the new listener because the URL step stores it
                // alongside the image address.
                taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new ProfileImageUploadListener(editProfileActivity, userName, 1));
                return;
            }
            default: {
                Uri uri = (Uri) result;
                String imageUrl = uri.toString();
                DocumentReference documentReference = editProfileActivity.firestore.collection("Users").document(editProfileActivity.userId);
                HashMap<String, Object> map = new HashMap<>();
                map.put("userName", userName);
                map.put("imageURL", imageUrl);
                // Preferences are written with apply(), in the background, before the Firestore
                // update starts and regardless of whether it later succeeds.
                SharedPreferences.Editor editor = editProfileActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                editor.putString("userName", userName);
                editor.putString("imageURL", imageUrl);
                editor.apply();
                // The completion is handled by SignUpOrProfileUpdateListener kind 1, which receives both
                // the name and the URL.
                documentReference.update(map).addOnCompleteListener(new SignUpOrProfileUpdateListener(editProfileActivity, userName, imageUrl, 1));
                return;
            }
        }
    }
}
