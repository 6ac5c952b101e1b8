/*
 * Click handler for one premium purchase option that starts the billing flow for a single product
 * taken from a shared list. Every action code makes the same call, passing the product at index
 * and the slot number to launchPurchaseFlow on the activity.
 */
package app.callbacks2;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import cypto.trade.manager.BuyPremiumActivity;

import java.util.ArrayList;

public final class BuyPremiumOptionClickListener implements View.OnClickListener {

   public final         int                   action;
   public final         BuyPremiumActivity    activity;
   public final         ArrayList products;
   /**
    * Position of the product to buy within products. It must be in range when the click happens.
    */
   public final         int                   index;
   /**
    * Passed unchanged to launchPurchaseFlow.
    */
   public final         int                   slot;

   public BuyPremiumOptionClickListener(BuyPremiumActivity activity, ArrayList products, int index, int slot, int action) {
      this.action = action;
      this.activity = activity;
      this.products = products;
      this.index = index;
      this.slot = slot;
   }

   @Override
   public final void onClick(View view) {
      int slot = this.slot;
      int index = this.index;
      ArrayList products = this.products;
      BuyPremiumActivity activity = this.activity;
      // All three branches are identical, so the action value does not change what a click does.
      switch (action) {
         case 0: {
            int ignored = BuyPremiumActivity.INITIAL_VALUE;
            activity.launchPurchaseFlow((ProductDetails)products.get(index), slot);
            break;
         }
         case 1: {
            int ignored = BuyPremiumActivity.INITIAL_VALUE;
            activity.launchPurchaseFlow((ProductDetails)products.get(index), slot);
            break;
         }
         default: {
            int ignored = BuyPremiumActivity.INITIAL_VALUE;
            activity.launchPurchaseFlow((ProductDetails)products.get(index), slot);
         }
      }
   }
}
