/*
 * Handles two callbacks that share one class. Kind 24 is the billing connection of the buy screen.
 * Once connected, it queries the subscription product and the lifetime product separately, and
 * each result goes to its own BillingPurchaseListener. Kind 25 is the result of the document
 * picker on the Excel screen: the chosen URI is passed to exportExcel. Which cast is used depends
 * on the callback method that runs, not on kind, so the owner must match the interface the object
 * is registered for.
 */
package excel;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.callbacks2.BillingPurchaseListener;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.ExportExcelActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Kind 24: billing connection of the buy screen; once connected, the subscription and lifetime
 * products are read and shown (BillingPurchaseListener.scanProducts). Kind 25: the document picked
 * for the Excel report, which is then written.
 */
public final class ExcelResultCallback implements BillingClientStateListener, ActivityResultCallback<ActivityResult> {
    public final Object owner;
    public final int kind;

    /**
     * owner must be a BuyPremiumActivity when this object is a billing listener, and an
     * ExportExcelActivity when it is an activity-result callback.
     */
    public ExcelResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // If setup fails, nothing is queried and no products are shown.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        BuyPremiumActivity activity = (BuyPremiumActivity) this.owner;
        // The two queries are independent and asynchronous, so either may answer first. Listener
        // index 1 handles the subscription and index 0 the lifetime product, and each result list
        // is copied into an ArrayList before scanning.
        activity.billingClient.queryProductDetailsAsync(productQuery("pnl_subs", BillingClient.ProductType.SUBS),
                (result, list) -> new BillingPurchaseListener(activity, 1).scanProducts(new ArrayList(list)));
        activity.billingClient.queryProductDetailsAsync(productQuery("pnl_lifetime", BillingClient.ProductType.INAPP),
                (result, list) -> new BillingPurchaseListener(activity, 0).scanProducts(new ArrayList(list)));
    }

    /**
     * Builds a query for a single product id of the given type.
     */
    private static QueryProductDetailsParams productQuery(String productId, String productType) {
        return QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build())).build();
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // A cancelled picker, or a result with no intent, leaves the report unwritten; otherwise
        // the URI of the picked document is exported.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            ((ExportExcelActivity) this.owner).exportExcel(result.getData().getData());
        }
    }
}
