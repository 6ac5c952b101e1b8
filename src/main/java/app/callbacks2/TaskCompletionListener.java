package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cypto.trade.manager.EditProfileActivity;
import cypto.trade.manager.MainActivity;

/**
 * Kind 0: the profile's new name was stored.
 */
public final class TaskCompletionListener implements OnCompleteListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public TaskCompletionListener(EditProfileActivity editProfileActivity, String str) {
        this.kind = 0;
        this.target = editProfileActivity;
        this.payload = str;
    }

    @Override
    public final void onComplete(Task task) {
        int i = this.kind;
        Object obj = this.payload;
        Object target = this.target;
        switch (i) {
            case 0:
                // A failed task leaves the preferences and MainActivity untouched and keeps the
                // screen open.
                if (task.isSuccessful()) {
                    EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                    SharedPreferences.Editor editorEdit = editProfileActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    String str = (String) obj;
                    editorEdit.putString("userName", str);
                    editorEdit.apply();
                    // This assumes MainActivity.instance is already set when the task completes.
                    MainActivity mainActivity = MainActivity.instance;
                    mainActivity.userInfo.userName = str;
                    mainActivity.isDirty = true;
                    editProfileActivity.finish();
                    return;
                }
                return;
        }
    }
}
