/*
 * Handles the main screen's connection to the billing service. When setup succeeds, it asks the
 * billing client for the user's subscription purchases and passes the results to a
 * PurchaseAcknowledger. That acknowledger is given this listener and the client, so it can reach
 * the main activity through the context field.
 */
package common;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import app.callbacks2.PurchaseAcknowledger;

import cypto.trade.manager.MainActivity;

/**
 * The main screen's billing connection: once connected, its subscriptions are read and stored by
 * PurchaseAcknowledger. Without a connection nothing changes.
 */
public final class ConnectionListener implements BillingClientStateListener {
    public final MainActivity context;
    public final BillingClient billingClient;
    public final int kind;
    public final boolean retried;

    public ConnectionListener(MainActivity context, BillingClient billingClient, int kind, boolean retried) {
        this.context = context;
        this.billingClient = billingClient;
        this.kind = kind;
        this.retried = retried;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Only a successful setup goes on; any other response code ends here without a query.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Only subscription products are queried, and this listener is passed on so the answer
            // can reach the main activity.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS).build(),
                    new PurchaseAcknowledger(this, billingClient, 0));
        }
    }

    /**
     * A dropped connection is not retried here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
