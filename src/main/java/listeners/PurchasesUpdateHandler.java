package listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchases listener of the contact screen's billing client. That client only reads the purchases
 * already made and starts no purchase, so there are no updates to handle.
 */
public final class PurchasesUpdateHandler implements PurchasesUpdatedListener {
    public final int kind;

    public PurchasesUpdateHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
