package app.callbacks2;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Listener;

import cypto.trade.manager.ContactUsActivity;

import billing.PurchasesResponseCallback;
import billing.BillingResult;
import billing.AcknowledgeParams;
import billing.BillingConnection;
import app.task.dispatch.AcknowledgeResultListener;
import purchases.BillingSetupListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseHistoryListener implements PurchasesResponseCallback, Listener {
    public final Object owner;
    public final Object client;
    public final Object dialog;
    public final Object view;

    public PurchaseHistoryListener(Object owner, Object client, Object dialog, Object view) {
        this.owner = owner;
        this.client = client;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onPurchasesResult(BillingResult billingResult, List list) {
        BillingSetupListener setupListener = (BillingSetupListener) this.owner;
        setupListener.getClass();
        boolean found = false;
        if (billingResult.responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    String token = purchase.b();
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgeParams acknowledgeParams = new AcknowledgeParams(0);
                    acknowledgeParams.purchaseToken = token;
                    ((BillingConnection) this.client).acknowledgePurchase(acknowledgeParams, new AcknowledgeResultListener(setupListener, (Dialog) this.dialog, (TextView) this.view, 5));
                } else {
                    ContactUsActivity.confirmPremium((Dialog) this.dialog, (TextView) this.view, (ContactUsActivity) setupListener.activity);
                }
                found = true;
            }
            if (found) {
                return;
            }
            ContactUsActivity.showPremiumNotFound((Dialog) this.dialog, (TextView) this.view, (ContactUsActivity) setupListener.activity);
            return;
        }
        ContactUsActivity.showPremiumNotFound((Dialog) this.dialog, (TextView) this.view, (ContactUsActivity) setupListener.activity);
    }

    @Override
    public void onValue(Object obj) {
        FirestoreClient.a((FirestoreClient) this.owner, (AtomicBoolean) this.client, (TaskCompletionSource) this.dialog, (AsyncQueue) this.view, (User) obj);
    }
}
