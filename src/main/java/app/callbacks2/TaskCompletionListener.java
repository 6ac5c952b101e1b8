/*
 * Finishes a profile name change once its task completes. On success the new name is saved to the
 * UserData preferences, copied into the userInfo of the static MainActivity.instance, MainActivity
 * is flagged isDirty, and EditProfileActivity is finished. If the task failed, nothing changes and
 * the screen stays open.
 */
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
    public final String userName;
    public final int kind;

    public TaskCompletionListener(EditProfileActivity editProfileActivity, String userName) {
        // The only constructor fixes kind at 0, so only the case-0 branch of onComplete runs.
        this.kind = 0;
        this.target = editProfileActivity;
        this.userName = userName;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                if (task.isSuccessful()) {
                    EditProfileActivity editProfileActivity = (EditProfileActivity) this.target;
                    SharedPreferences.Editor editor = editProfileActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    editor.putString("userName", this.userName);
                    editor.apply();
                    // MainActivity.instance must be set at this point, or the field writes throw
                    // before finish() runs.
                    MainActivity mainActivity = MainActivity.instance;
                    mainActivity.userInfo.userName = this.userName;
                    mainActivity.isDirty = true;
                    editProfileActivity.finish();
                    return;
                }
                return;
        }
    }
}
