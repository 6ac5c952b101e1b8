/*
 * Handles activity results for three screens, chosen by kind, and casts owner to the matching
 * activity. Kind 5 decodes the chosen photo, scales it and shows it as the avatar. Kind 6 shows
 * the progress dialog and starts a PdfExportTask that writes to the chosen file URI. Any other
 * kind is treated as the Google sign-in result: its ID token becomes a Firebase credential, and
 * BackupCompleteListener handles the outcome.
 */
package results;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.GoogleAuthProvider;

import app.calendar.PdfExportTask;
import app.callbacks2.BackupCompleteListener;
import cypto.trade.manager.EditProfileActivity;
import cypto.trade.manager.ExportPdfActivity;
import cypto.trade.manager.LoginActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Activity results: 5 the photo picked on the profile screen, 6 the PDF file chosen for the
 * export, 7 the Google sign-in.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Activity owner;
    public final int kind;

    public ResultCallback(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // owner must be the activity that matches kind, or the cast in that branch fails.
        switch (kind) {
            case 5: {
                EditProfileActivity activity = (EditProfileActivity) owner;
                // A cancelled pick leaves the current avatar and photoBitmap unchanged.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // try-with-resources closes the stream once decoding is done.
                    try (InputStream input = activity.getContentResolver().openInputStream(result.getData().getData())) {
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        // The scaled size comes back as width at index 0 and height at index 1,
                        // and filtering is turned on for a smoother result.
                        int[] size = EditProfileActivity.computeScaledSize(bitmap);
                        activity.photoBitmap = Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
                        activity.avatarView.setImageBitmap(activity.photoBitmap);
                    } catch (IOException e) {
                        // A read failure is only logged, and the avatar stays as it was.
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 6: {
                ExportPdfActivity activity = (ExportPdfActivity) owner;
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // The dialog is shown before the task starts and is passed to it along with
                    // the chosen URI and the screen's month, period and option choices.
                    activity.progressDialog.show();
                    new PdfExportTask(activity, activity.progressDialog, result.getData().getData(),
                            activity.monthView.getText().toString(), activity.isSingleMonth,
                            activity.currentPeriod, activity.selectedOption).start();
                }
                break;
            }
            // Kind 7 and any other kind that is not 5 or 6 end up here.
            default: {
                LoginActivity activity = (LoginActivity) owner;
                try {
                    // getResult throws ApiException when sign-in failed or was cancelled, and that
                    // leads to showLoginFailed.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData()).getResult(ApiException.class);
                    // Only the Google ID token is passed; the access token is null.
                    activity.auth.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                            .addOnCompleteListener(new BackupCompleteListener(activity, 1));
                } catch (ApiException e) {
                    activity.showLoginFailed();
                }
                break;
            }
        }
    }
}
