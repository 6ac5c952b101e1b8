/*
 * Updates the premium screen's lifetime button once product details arrive. It adds the product's
 * formatted one-time price on a new line under the current label and makes the button start
 * BuyPremiumPurchaseListener with the same index and list.
 */
package app.callbacks2;

import com.android.billingclient.api.ProductDetails;

import cypto.trade.manager.BuyPremiumActivity;

import java.util.ArrayList;

/**
 * Shows the "pnl_lifetime" price on the lifetime button and makes the button buy it.
 */
public final class LifetimeOfferRunnable implements Runnable {
    public final BuyPremiumActivity activity;
    public final ArrayList products;
    public final int index;

    public LifetimeOfferRunnable(BuyPremiumActivity activity, ArrayList products, int index) {
        this.activity = activity;
        this.products = products;
        this.index = index;
    }

    @Override
    public final void run() {
        // The product at index must have a one-time purchase offer, because its price details are
        // read without a check.
        ProductDetails product = (ProductDetails) products.get(index);
        // The price is appended to the current text, so each run adds another line.
        activity.lifetimeButton.setText(activity.lifetimeButton.getText() + "\n" + product.getOneTimePurchaseOfferDetails().getFormattedPrice());
        activity.lifetimeButton.setOnClickListener(new BuyPremiumPurchaseListener(activity, index, 0, products));
    }
}
