/*
 * Completes the premium check from the Play purchases query started through BillingSetupListener.
 * If the query succeeds with a list, each unacknowledged purchase is acknowledged with the result
 * sent to AcknowledgeResultListener type 5, and each already acknowledged one confirms premium on
 * ContactUsActivity. An empty list, a failed query or a null list shows the not-found message
 * instead. The Object fields are cast to the setup listener, BillingClient, Dialog and TextView.
 */
package app.callbacks2;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import cypto.trade.manager.ContactUsActivity;

import app.task.dispatch.AcknowledgeResultListener;
import purchases.BillingSetupListener;

import java.util.Iterator;
import java.util.List;

public final class PurchaseHistoryListener implements PurchasesResponseListener {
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
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        BillingSetupListener setupListener = (BillingSetupListener) this.owner;
        // Calling getClass throws a NullPointerException at once if owner is null.
        setupListener.getClass();
        boolean found = false;
        // Response code 0 is BillingClient.BillingResponseCode.OK.
        if (billingResult.getResponseCode() == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    if (token == null) {
                        // A purchase without a token cannot be acknowledged, so this throws out of
                        // the callback instead of sending an empty request.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    ((BillingClient) this.client).acknowledgePurchase(acknowledgeParams, new AcknowledgeResultListener(setupListener, (Dialog) this.dialog, (TextView) this.view, 5));
                } else {
                    ContactUsActivity.confirmPremium((Dialog) this.dialog, (TextView) this.view, (ContactUsActivity) setupListener.activity);
                }
                // Set for every purchase, acknowledged or not, so any purchase in the list
                // prevents the not-found message; with two purchases each one triggers its own
                // confirm or acknowledge.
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
}
