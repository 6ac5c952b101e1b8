/*
 * Serves as one Firebase success listener whose action is picked by the kind code given at
 * construction, with target holding the object that kind works on. Kinds 4 and 6 store the premium
 * flag in shared preferences, and kind 4 also shows the purchase dialog. Kind 5 follows a success
 * by writing today's lastBackupDate to the signed-in user's Firestore document. Kind 7 copies a
 * fetched user document into the shared user info, the preferences and the settings screen, and
 * any other kind does nothing.
 */
package app.callbacks;

import app.callbacks2.BackupDoneListener;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;


import app.settings.ProfileRefreshRunnable;
import app.settings.SettingsFragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.MainActivity;

import model.UserBackupInfo;

import java.text.DecimalFormat;

public final class ResultDispatcher implements OnSuccessListener{
    public final int kind;
    public final Object target;

    /**
     * Each case casts target unchecked, so kind must match its type: BuyPremiumActivity for 4,
     * MainActivity for 5, SharedPreferences.Editor for 6 and SettingsFragment for 7.
     */
    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        Object target = this.target;
        switch (kind) {
            case 4:
                Void v = (Void) result;
                BuyPremiumActivity activity = (BuyPremiumActivity) target;
                SharedPreferences.Editor editor = activity.getSharedPreferences("UserData", 0).edit();
                editor.putInt("PremiumUser", 1);
                editor.apply();
                activity.showPurchaseDialog();
                break;
                case 5:
                    MainActivity mainActivity = (MainActivity) target;
                    // The first task's result is ignored, and completion of this second update
                    // goes to BackupDoneListener with the same activity.
                    MainActivity.instance.firestore.collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update("lastBackupDate", Integer.valueOf(MainActivity.getCurrentDateInt())).addOnCompleteListener(new BackupDoneListener(mainActivity, 1));
                    break;
            case 6:
                Void v2 = (Void) result;
                SharedPreferences.Editor prefsEditor = (SharedPreferences.Editor) target;
                prefsEditor.putInt("PremiumUser", 1);
                prefsEditor.apply();
                break;
                case 7:
                    final DocumentSnapshot snapshot2 = (DocumentSnapshot) result;
                    SettingsFragment fragment = (SettingsFragment) target;
                    // A null or nonexistent document leaves preferences and the UI untouched, and
                    // no toast is shown.
                    if (snapshot2 != null && snapshot2.exists()) {
                        final String userName = snapshot2.getString("userName");
                        final String imageURL = snapshot2.getString("imageURL");
                        final String email = snapshot2.getString("email");
                        // An absent lastBackupDate becomes 0, so the unboxing cannot fail.
                        final double date = snapshot2.getDouble("lastBackupDate") != null ? snapshot2.getDouble("lastBackupDate") : 0;
                        // result unused; fails if no user is signed in
                        fragment.auth.getCurrentUser().getUid();
                        MainActivity.instance.userInfo = new UserBackupInfo(userName, email, imageURL, date);
                        final SharedPreferences.Editor edit2 = fragment.prefs.edit();
                        // Only an isPremium value of exactly 1.0 turns premium on. Any other value
                        // leaves the static flag and the stored PremiumUser as they were rather
                        // than clearing them.
                        if (snapshot2.getDouble("isPremium") != null && snapshot2.getDouble("isPremium") == 1.0) {
                            cypto.trade.manager.MainActivity.isPremium = true;
                            edit2.putInt("PremiumUser", 1);
                        }
                        edit2.putString("userName", userName);
                        edit2.putString("imageURL", imageURL);
                        edit2.putString("email", email);
                        // The ###0 pattern drops the decimals with rounding, so 12.6 is stored as
                        // 13.
                        edit2.putInt("lastBackupDate", Integer.parseInt(new DecimalFormat("###0").format(date)));
                        edit2.apply();
                        Toast.makeText(fragment.context, "Refreshed", Toast.LENGTH_SHORT).show();
                        // Posting to the main looper runs the profile refresh on the UI thread
                        // after this callback.
                        new Handler(Looper.getMainLooper()).post(new ProfileRefreshRunnable(fragment, 1));
                    }
                    break;
        }
    }
}
