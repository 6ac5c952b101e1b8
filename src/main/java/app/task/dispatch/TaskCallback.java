/*
 * Links the billing library's acknowledgement result to a TaskDispatcher that records the
 * purchase, passing the activity, purchase and order id through unchanged.
 */
package app.task.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import cypto.trade.manager.BuyPremiumActivity;

/**
 * Acknowledge result of a new purchase (index 4, the only one passed): once acknowledged, the
 * purchase is recorded on the main thread (TaskDispatcher 1).
 */
public final class TaskCallback implements AcknowledgePurchaseResponseListener {
    public final BuyPremiumActivity activity;
    public final Purchase purchase;
    public final String orderId;
    public final int kind;

    public TaskCallback(BuyPremiumActivity activity, Purchase purchase, String orderId, int kind) {
        this.activity = activity;
        this.purchase = purchase;
        this.orderId = orderId;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Posting to the main looper runs TaskDispatcher on the UI thread after this callback
            // returns. For any other response code nothing is posted, so the purchase is not
            // recorded here.
            new Handler(Looper.getMainLooper()).post(new TaskDispatcher(activity, purchase, orderId, 1));
        }
    }
}
