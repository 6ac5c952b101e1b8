/*
 * Handles the billing connection for the contact screen's premium check. The caller sets all four
 * fields before starting the connection, because there is no constructor. If setup succeeds,
 * one-time purchases are queried and passed with the dialog and status view to
 * PurchaseHistoryListener. If setup fails, the activity's not-found message is shown at once.
 */
package purchases;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import app.callbacks2.PurchaseHistoryListener;
import cypto.trade.manager.ContactUsActivity;

/**
 * Billing connection of the contact screen's premium check: once connected, the one-time purchases
 * are read by PurchaseHistoryListener. Without a connection premium is not found.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    /**
     * These fields are read only in onBillingSetupFinished and must be set before the connection
     * is started.
     */
    public ContactUsActivity activity;
    public TextView statusView;
    public Dialog dialog;
    public BillingClient client;

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Only in-app (one-time) products are queried; subscriptions are not checked here.
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchaseHistoryListener(this, client, dialog, statusView));
        } else {
            // Any non-OK setup result shows the not-found message.
            ContactUsActivity.showPremiumNotFound(dialog, statusView, activity);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
