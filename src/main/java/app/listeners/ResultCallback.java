package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import cypto.trade.manager.MainActivity;

/**
 * Acknowledge results of the purchases read on start (PurchaseAcknowledger). Kind 8: the
 * subscription is acknowledged, so it is stored as Subscribed and premium is on. Kind 9 only
 * acknowledges.
 */
public final class ResultCallback implements AcknowledgePurchaseResponseListener {
    public final Object owner;
    public final int kind;

    public ResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        switch (this.kind) {
            case 8:
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    MainActivity.isPremium = true;
                    ((SharedPreferences.Editor) this.owner).putInt("Subscribed", 1).apply();
                }
                break;
            default:
                break;
        }
    }
}
