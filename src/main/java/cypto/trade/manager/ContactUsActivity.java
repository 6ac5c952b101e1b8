/*
 * Contact screen setup plus two static steps of a premium check, each reporting into a message
 * TextView inside a dialog. onCreate attaches the same ContactUsClickListener class to three
 * buttons, told apart by codes 0, 1 and 2. confirmPremium marks the user premium in local
 * preferences and then in Firestore, and the success or failure listener takes over the dialog
 * from there. showPremiumNotFound only appends a notice and schedules a DelayedAction on the
 * dialog.
 */
package cypto.trade.manager;

import actions.DelayedAction;

import app.callbacks2.ContactUsClickListener;
import app.callbacks2.ContactUsFailureListener;
import app.callbacks2.FirestoreSuccessListener;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ContactUsActivity extends BaseActivity {


    /**
     * Self reference, assigned at the start of onCreate and public, so any object handed this
     * activity can reach it.
     */
    public ContactUsActivity activity;


    public FirebaseAuth auth;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);


        activity = this;


        auth = FirebaseAuth.getInstance();


        findViewById(R.id.back_button).setOnClickListener(new ContactUsClickListener(this, 0));

        findViewById(R.id.email_button).setOnClickListener(new ContactUsClickListener(this, 1));

        findViewById(R.id.premium_button).setOnClickListener(new ContactUsClickListener(this, 2));

    }


    static public void confirmPremium(Dialog selfDialog, TextView message, ContactUsActivity activity) {
        // Appends to the existing text rather than replacing it, so earlier progress lines in the
        // dialog stay visible.
        message.setText(message.getText().toString() + "\nPremium Confirmed!\nUpdating the database...");

        // The local flag is saved with apply, which writes in the background, and before the
        // Firestore call, so it is already 1 even if the remote update below fails.
        SharedPreferences userData = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userData.edit();
        editor.putInt("PremiumUser", 1);
        editor.apply();


        Map<String, Object> map = new HashMap<>();
        map.put("isPremium", 1);

        // update only succeeds on an existing Users document named by the signed-in uid; with no
        // signed-in user requireNonNull throws before any request is sent.
        FirebaseFirestore
                .getInstance()
                .collection("Users")
                .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                .update(map)
                .addOnSuccessListener(new FirestoreSuccessListener(activity, message, selfDialog, 1))
                .addOnFailureListener(new ContactUsFailureListener(message, selfDialog));
    }


    static public void showPremiumNotFound(Dialog selfDialog, TextView message, ContactUsActivity activity) {
        message.setText(message.getText().toString() + "\nNot found premium!\nPlease contact us!");
        // Posting through the main looper keeps the dialog action on the UI thread, 2500 ms after
        // the notice is shown.
        new Handler(Looper.getMainLooper())
                .postDelayed(
                        new DelayedAction(selfDialog, 5)
                        , 2500);
    }

}
