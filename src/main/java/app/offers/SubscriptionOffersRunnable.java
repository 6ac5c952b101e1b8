package app.offers;

import android.widget.Button;

import com.android.billingclient.api.ProductDetails;

import app.callbacks2.BuyPremiumOptionClickListener;
import cypto.trade.manager.BuyPremiumActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the prices of the three "pnl_subs" offers, in their order, on the monthly, yearly and
 * bottom buttons, and makes each button buy its offer.
 */
public final class SubscriptionOffersRunnable implements Runnable {
    public final BuyPremiumActivity activity;
    public final List offers;
    public final ArrayList products;
    public final int index;

    public SubscriptionOffersRunnable(BuyPremiumActivity activity, List offers, ArrayList products, int index) {
        this.activity = activity;
        this.offers = offers;
        this.products = products;
        this.index = index;
    }

    @Override
    public final void run() {
        Button[] buttons = {activity.monthlyButton, activity.yearlyButton, activity.restoreButton};
        for (int slot = 0; slot < buttons.length; slot++) {
            // The last pricing phase is the recurring price, after any trial or intro phases.
            List<ProductDetails.PricingPhase> phases = ((ProductDetails.SubscriptionOfferDetails) offers.get(slot)).getPricingPhases().getPricingPhaseList();
            buttons[slot].setText(buttons[slot].getText() + "\n" + phases.get(phases.size() - 1).getFormattedPrice());
            buttons[slot].setOnClickListener(new BuyPremiumOptionClickListener(activity, products, index, slot, slot));
        }
    }
}
