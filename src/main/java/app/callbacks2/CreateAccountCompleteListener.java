/*
 * Reacts to the end of account creation by setting up the new user locally and starting the first
 * database backup. Only type 0 is handled; the generic owner, primary, secondary and handle fields
 * are cast to the activity, name, email and a SharedPreferences editor. On success it builds a
 * fresh UserBackupInfo on MainActivity.instance, stores the profile and date through the editor,
 * and uploads the local database file to Firebase Storage. Success then goes to
 * BackupSuccessListener type 0 and failure to ErrorToastListener type 0.
 */
package app.callbacks2;

import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import cypto.trade.manager.CreateAccountActivity;
import cypto.trade.manager.MainActivity;

import model.UserBackupInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CreateAccountCompleteListener implements OnCompleteListener {
    public final int type;
    public final Object owner;
    public final Object primary;
    public final Object secondary;
    public final Object handle;


    public CreateAccountCompleteListener(Object owner, Object primary, Object secondary, Object handle,int type) {
        this.type = type;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.handle = handle;
    }

    @Override
    public final void onComplete(Task task) {
         // Any type other than 0 matches no case and does nothing.
         switch (this.type){
            case 0 -> {
                CreateAccountActivity createAccountActivity = (CreateAccountActivity) this.owner;
                if (task.isSuccessful()) {
                    MainActivity mainActivity = MainActivity.instance;
                    createAccountActivity.auth.getCurrentUser().getUid();
                    String name = (String) this.primary;
                    String email = (String) this.secondary;
                    // The new user starts with an empty image URL and a numeric value of 0.0.
                    mainActivity.userInfo = new UserBackupInfo(name, email, "", 0.0d);
                    // Marks MainActivity's in-memory state as changed.
                    MainActivity.instance.isDirty = true;
                    // The editor comes from the caller, which chose the preferences file; apply()
                    // below commits all four values together.
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) this.handle;
                    editor.putString("userName", name);
                    editor.putString("imageURL", "");
                    editor.putString("email", email);
                    editor.putInt("lastBackupDate", Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime())));
                    editor.apply();
                    createAccountActivity.loadingText.setText("Backup in progress");
                    // Used both as the file name and as the payload that BackupSuccessListener
                    // later parses back to an int.
                    String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
                    Uri uri = Uri.fromFile(new File(createAccountActivity.getApplicationContext().getDatabasePath(createAccountActivity.accountHelper.getDatabaseName()).toString()));
                    // The object path has the form "DatabaseBackup/<uid>/<yyyyMMdd>.csv", so a
                    // second backup on the same day reuses the same path.
                    String backupPath = "DatabaseBackup/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + today + ".csv";
                    FirebaseStorage.getInstance().getReference().child(backupPath).putFile(uri).addOnSuccessListener(new BackupSuccessListener(createAccountActivity, today,0)).addOnFailureListener(new ErrorToastListener(createAccountActivity,0));
                } else {
                    Toast.makeText(createAccountActivity.activity, "Login failed!", Toast.LENGTH_SHORT).show();
                    createAccountActivity.loadingDialog.dismiss();
                }
            }
        }
    }
}
