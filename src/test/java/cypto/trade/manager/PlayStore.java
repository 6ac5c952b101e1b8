package cypto.trade.manager;

import android.app.Activity;

import com.android.billingclient.api.*;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper standing in for the Play Store side of a connected BillingClient: it keeps the
 * requests and listeners the app hands it, so that a test can deliver Play's answers itself.
 */
public final class PlayStore extends BillingClient {
    /**
     * All listener types share this list, so a test's index and cast depend on the order in which
     * the app calls the recording methods below.
     */
    public final List<Object> listeners = new ArrayList<>();
    public final List<BillingFlowParams> launched = new ArrayList<>();

    /**
     * Code 0 is BillingResponseCode.OK, the success answer the tests pass.
     */
    public static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * orderId and product are pasted into the JSON unescaped, so they must not contain quotes; the
     * token is "token-" plus the orderId, so each order gets its own token.
     */
    public static Purchase purchase(String product, String orderId, boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"packageName\":\"cypto.trade.manager\",\"productIds\":[\"" + product
                + "\"],\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-" + orderId
                + "\",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    /** ProductDetails as Play sends them (its JSON constructor is not public). */
    public static ProductDetails product(String json) throws Exception {
        // Throws if ProductDetails no longer has a single-String constructor, which makes the test
        // fail at this point.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(json);
    }

    /**
     * Only records the listener; the acknowledgement happens when a test calls
     * onAcknowledgePurchaseResponse on it.
     */
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) { listeners.add(l); }
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) { listeners.add(l); }
    @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) { listeners.add(l); }
    /**
     * Returns OK without showing any UI, and keeps the params so a test can check which product
     * the app asked to buy.
     */
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { launched.add(params); return result(0); }
    @Override public void startConnection(BillingClientStateListener l) { listeners.add(l); }
    /**
     * Ready and connected from the start, so the app does not wait for a connection callback.
     */
    @Override public boolean isReady() { return true; }
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    /**
     * Nothing to release, because no real connection is ever opened.
     */
    @Override public void endConnection() { }
    /**
     * This method and every one after it throw, so they are outside what the tests support.
     */
    @Override public BillingResult isFeatureSupported(String feature) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { throw new UnsupportedOperationException(); }
}
