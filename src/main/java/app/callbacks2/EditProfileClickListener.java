package app.callbacks2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.firebase.storage.FirebaseStorage;

import cypto.trade.manager.EditProfileActivity;

import java.io.ByteArrayOutputStream;

/**
 * Clicks of the profile screen: 0 email support, 1 pick a photo, 2 back, 3 save.
 */
public final class EditProfileClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;
    public final int kind;

    public EditProfileClickListener(EditProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        EditProfileActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("plain/text");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "PNL Customer Support Required");
                // An empty chooser title; the system chooser lists the apps that can send.
                activity.startActivity(Intent.createChooser(intent, ""));
                break;
            }
            case 1:
                activity.pickImageLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
                break;
            case 2:
                activity.finish();
                break;
            default: {
                // The trimmed name is passed on as it is; this method does not reject an empty
                // name.
                String name = activity.nameEditText.getText().toString().trim();
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.startAnimation(activity.spinAnimation);
                if (activity.photoBitmap != null) {
                    // A new photo is uploaded first; its URL and the name are stored after that.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // JPEG at quality 90 of 100.
                    activity.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                    // The path depends only on userId, so each new upload overwrites the same
                    // file.
                    FirebaseStorage.getInstance().getReference().child("ProfileImages/" + activity.userId + ".jpg")
                            .putBytes(bytes.toByteArray()).addOnSuccessListener(new ProfileImageUploadListener(activity, name, 0));
                } else {
                    activity.firestore.collection("Users").document(activity.userId).update("userName", name)
                            .addOnCompleteListener(new TaskCompletionListener(activity, name));
                }
                break;
            }
        }
    }
}
