package app.callbacks2;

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

public final class AuthCompleteListener2 implements OnCompleteListener {
    public final int type;
    public final  BaseActivity activity;
    public final String name;
    public final String email;

    public AuthCompleteListener2(BaseActivity baseActivity, String name, String email,int i) {
        this.type = i;
        this.activity = baseActivity;
        this.name = name;
        this.email = email;
    }

    @Override
    public final void onComplete(Task task) {
        BaseActivity baseActivity = this.activity;
        switch (this.type){
            case 0 -> {
                int i = CreateAccountActivity.defaultCode;
                CreateAccountActivity createAccountActivity = (CreateAccountActivity) baseActivity;
                if (task.isSuccessful()) {
                    DocumentReference document = createAccountActivity.firestore.collection("Users").document(createAccountActivity.auth.getCurrentUser().getUid());
                    SharedPreferences.Editor edit = createAccountActivity.getSharedPreferences("UserData", 0).edit();
                    HashMap userData = new HashMap();
                    final String str = this.name;
                    userData.put("userName", str);
                    final String str2 = this.email;
                    userData.put("email", str2);
                    userData.put("imageURL", "");
                    userData.put("isPremium", 0);
                    userData.put("lastBackupDate", 0);
                    document.set(userData).addOnCompleteListener(new CreateAccountCompleteListener(createAccountActivity, str, str2, edit, 0));
                    return;
                }
                Toast.makeText(createAccountActivity.activity, "Login failed!", 0).show();
                createAccountActivity.dialog.dismiss();
            }
            default -> {
                int i2 = EditProfileActivity.defaultCode;
                EditProfileActivity editProfileActivity = (EditProfileActivity) baseActivity;
                editProfileActivity.getClass();
                if (task.isSuccessful()) {
                    MainActivity mainActivity = MainActivity.instance;
                    UserBackupInfo userBackupInfo = mainActivity.userInfo;
                    userBackupInfo.userName = this.name;
                    userBackupInfo.imageURL = this.email; // in mode 1 this holds the photo URL
                    mainActivity.isDirty = true;
                    editProfileActivity.finish();
                }
            }
        }

    }
}
