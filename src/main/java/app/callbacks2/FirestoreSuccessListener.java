/*
 * Handles successful Firestore calls from the contact screen that restore a premium status. Type 0
 * reads the user's document: if its isPremium number is exactly 1.0 it stores PremiumUser=1 in
 * "UserData" and schedules ContactUsDismissRunnable type 1 after 2 seconds; otherwise it connects
 * a new BillingClient whose BillingSetupListener continues the check. Any other type follows a
 * completed write and schedules ContactUsDismissRunnable type 0. Each step appends a line to the
 * shared status view.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import cypto.trade.manager.ContactUsActivity;

import listeners.PurchasesUpdateHandler;
import purchases.BillingSetupListener;

public final class FirestoreSuccessListener implements OnSuccessListener {

    public final  int type;
    public final  ContactUsActivity activity;
    public final  TextView statusView;
    public final  Dialog dialog;


    public FirestoreSuccessListener(ContactUsActivity contactUsActivity, TextView textView, Dialog dialog,int type) {
        this.type = type;
        this.activity = contactUsActivity;
        this.statusView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object result) {
         switch (this.type){
            case 0 -> { 
                ContactUsActivity contactUsActivity = this.activity;
                TextView textView = this.statusView;
                Dialog dialog = this.dialog;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                // A missing or null document takes no action, so the dialog stays open with its
                // current text.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    textView.setText(textView.getText().toString() + "\nUser data loaded\nChecking premium...");
                    // isPremium is stored as a number, so 1 is read as 1.0; a missing field
                    // returns null and counts as not premium.
                    if (documentSnapshot.getDouble("isPremium") != null && documentSnapshot.getDouble("isPremium").doubleValue() == 1.0d) {
                        // Mode 0 is Context.MODE_PRIVATE, the same preferences file the backup
                        // code writes.
                        SharedPreferences.Editor edit = contactUsActivity.getSharedPreferences("UserData", 0).edit();
                        edit.putInt("PremiumUser", 1);
                        edit.apply();
                        textView.setText(textView.getText().toString() + "\nPremium Confirmed!\nRestarting the app...");
                        new Handler(Looper.getMainLooper()).postDelayed(new ContactUsDismissRunnable(contactUsActivity, dialog,1), 2000L);
                        // Returning here stops the method from going on to the purchase check.
                        return;
                    }
                    textView.setText(textView.getText().toString() + "\nNot found Premium\nChecking Purchases...");
                    // No premium flag in the user record: fall back to the store purchases
                    BillingClient client = BillingClient.newBuilder(contactUsActivity)
                            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                            .setListener(new PurchasesUpdateHandler(2)).build();
                    // All fields are set before startConnection so the setup callback has the
                    // activity, status view, dialog and client when it runs.
                    BillingSetupListener setupListener = new BillingSetupListener();
                    setupListener.activity = contactUsActivity;
                    setupListener.statusView = textView;
                    setupListener.dialog = dialog;
                    setupListener.client = client;
                    client.startConnection(setupListener);
                }
            }
            default -> {
                // Only a write, whose result is Void, should use a non-zero type.
                Void ignored = (Void) result;
                ContactUsActivity contactUsActivity = this.activity;
                TextView textView = this.statusView;
                textView.setText(textView.getText().toString() + "\nDatabase Updated!\nRestarting the app...");
                new Handler(Looper.getMainLooper()).postDelayed(new ContactUsDismissRunnable(contactUsActivity, this.dialog,0), 2000L);
            }
        }
    }
}
