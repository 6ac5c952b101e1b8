/*
 * Handles two different Firebase tasks, picked by constructor. Mode 0 follows a password-reset
 * request from ResetOrTargetClickListener: on success it closes the request dialog and opens a
 * non-cancelable confirmation naming the address; on failure it restores the send button, hides
 * the progress bar and shows a toast. Mode 1 follows the creation of a new Users document in
 * UserProfileSuccessListener: on success it fills MainActivity's userInfo and the UserData
 * preferences, then starts the first backup; on failure it shows the login failure. The Object
 * fields change meaning by mode, so their casts must match the constructor used.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import model.UserBackupInfo;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;

public final class LoginCompleteListener implements OnCompleteListener {
    public final int mode;
    public final LoginActivity activity;
    /**
     * The request Dialog in mode 0, the email String in mode 1.
     */
    public final Object dialogOrEmail;
    /**
     * The email in mode 0, the user name in mode 1.
     */
    public final String emailOrUserName;
    /**
     * The send button in mode 0, the photo URL String in mode 1.
     */
    public final Object buttonOrPhotoUrl;
    public final Object progressBarOrEditor;

    /**
     * The button goes in buttonOrPhotoUrl and the progress bar in progressBarOrEditor; mode 0 in
     * onComplete casts them back.
     */
    public LoginCompleteListener(LoginActivity activity, Dialog dialog, String email, AppCompatButton button, ProgressBar progressBar) {
        this.mode = 0;
        this.activity = activity;
        this.dialogOrEmail = dialog;
        this.emailOrUserName = email;
        this.buttonOrPhotoUrl = button;
        this.progressBarOrEditor = progressBar;
    }

    /**
     * userName goes to emailOrUserName and email to dialogOrEmail, the reverse of what the names
     * suggest, matching the casts in mode 1.
     */
    public LoginCompleteListener(LoginActivity activity, String userName, String email, String uid, String photoUrl, SharedPreferences.Editor editor) {
        this.mode = 1;
        this.activity = activity;
        this.emailOrUserName = userName;
        this.dialogOrEmail = email;
        this.buttonOrPhotoUrl = photoUrl;
        this.progressBarOrEditor = editor;
    }

    @Override
    public void onComplete(Task task) {

        switch (mode) {
            case 0:
                if (task.isSuccessful()) {
                    ((Dialog) dialogOrEmail).dismiss();

                    Dialog dialog = new Dialog(activity.activity);
                    dialog.setContentView(R.layout.dialog_reset_sent);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Not cancelable, so the dialog closes only through buttonYes.
                    dialog.setCancelable(false);

                    TextView message = dialog.findViewById(R.id.message);
                    AppCompatButton buttonYes = dialog.findViewById(R.id.buttonYes);

                    // emailOrUserName holds the trimmed address here, since mode 0 stores the
                    // email in it.
                    message.setText("Password reset link has been sent to your email address " + emailOrUserName + " . Please check your inbox and reset your password.");

                    buttonYes.setOnClickListener(new DialogDismissClickListener(dialog, 0)); // Use generic dismiss listener

                    dialog.show();
                } else {
                    AppCompatButton button = (AppCompatButton) buttonOrPhotoUrl;
                    button.setVisibility(View.VISIBLE);

                    ProgressBar progressBar = (ProgressBar) progressBarOrEditor;
                    progressBar.setVisibility(View.GONE);

                    Toast.makeText(activity.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                if (task.isSuccessful()) {
                    // The new user starts with 0 as lastBackupDate, matching the value just
                    // written to Firestore.
                    MainActivity.instance.userInfo = new UserBackupInfo(emailOrUserName, (String) dialogOrEmail, (String) buttonOrPhotoUrl, 0);
                    MainActivity.instance.isDirty = true;
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) progressBarOrEditor;
                    editor.putString("userName", emailOrUserName);
                    editor.putString("imageURL", (String) buttonOrPhotoUrl);
                    editor.putString("email", (String) dialogOrEmail);
                    // The preference gets today's date instead, since the backup started below is
                    // for today.
                    editor.putInt("lastBackupDate", Integer.parseInt(LoginActivity.getCurrentDateString()));
                    editor.apply();

                    activity.messageView.setText("Backup in progress");
                    activity.uploadBackup(LoginActivity.getCurrentDateString());
                } else {
                    activity.showLoginFailed();
                }
                break;
        }
    }
}
