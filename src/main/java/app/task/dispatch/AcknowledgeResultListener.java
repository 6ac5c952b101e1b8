/*
 * Passes a purchase acknowledgement result to one of two static ContactUsActivity methods, along
 * with the dialog and status view it was built with.
 */
package app.task.dispatch;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import cypto.trade.manager.ContactUsActivity;

import purchases.BillingSetupListener;

/**
 * Acknowledge result of a purchase found by the Contact Us premium check (index 5, the only one
 * passed): acknowledged confirms premium, anything else reports it not found.
 */
public final class AcknowledgeResultListener implements AcknowledgePurchaseResponseListener {
    /**
     * Its activity field must hold a ContactUsActivity, because both branches cast it.
     */
    public final BillingSetupListener setupListener;
    public final Dialog dialog;
    public final TextView statusView;
    public final int kind;

    public AcknowledgeResultListener(BillingSetupListener setupListener, Dialog dialog, TextView statusView, int kind) {
        this.setupListener = setupListener;
        this.dialog = dialog;
        this.statusView = statusView;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ContactUsActivity.confirmPremium(dialog, statusView, (ContactUsActivity) setupListener.activity);
        } else {
            // Any code other than OK, errors included, takes this branch, so a failed
            // acknowledgement shows as premium not found.
            ContactUsActivity.showPremiumNotFound(dialog, statusView, (ContactUsActivity) setupListener.activity);
        }
    }
}
