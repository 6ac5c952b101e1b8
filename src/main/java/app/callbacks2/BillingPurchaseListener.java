/*
 * Handles Play Billing product-detail results and purchase updates for the premium purchase
 * screen. The action code given at construction decides which product scanProducts looks for. With
 * 1 it finds the subscription product and, only when it has exactly three offers, posts a runnable
 * that builds the offer UI. With any other value it finds the lifetime product and posts a
 * runnable for it. onPurchasesUpdated marks premium state on the shared MainActivity instance and
 * acknowledges each purchase. On failure it dismisses the progress dialog and re-enables the close
 * control.
 */
package app.callbacks2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import app.offers.SubscriptionOffersRunnable;
import app.task.dispatch.TaskCallback;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class BillingPurchaseListener implements PurchasesUpdatedListener {

   /**
    * Selects the scanProducts branch: 1 searches for the subscription product, and any other value
    * searches for the lifetime product.
    */
   public final         int                   action;
   public final         BuyPremiumActivity activity;

   public BillingPurchaseListener(BuyPremiumActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   /**
    * Takes a raw list of ProductDetails and stops at the first entry with the expected product id,
    * so any later duplicates are ignored. An empty list, or a list with no match, posts nothing.
    */
   public void scanProducts(ArrayList productDetailsList) {
      int index = 0;
      BuyPremiumActivity activity = this.activity;

      switch (action) {
         case 1: {
            int ignored = BuyPremiumActivity.INITIAL_VALUE;
            for( ; index < productDetailsList.size(); ++index) {
               if (((ProductDetails)productDetailsList.get(index)).getProductId().equals("pnl_subs")) {
                  List offers = ((ProductDetails)productDetailsList.get(index)).getSubscriptionOfferDetails();
                  // the subscription screen expects exactly three offers
                  if (offers != null && offers.size() == 3) {
                     // Posting to the main looper makes the runnable run on the main thread
                     // whichever thread calls scanProducts. The runnable gets the whole list plus
                     // the index of the match.
                     new Handler(Looper.getMainLooper())
                           .post(new SubscriptionOffersRunnable(activity, offers, productDetailsList, index));
                  }
                  // Breaks after the first subscription match even when its offer count is not
                  // three, so in that case nothing is shown.
                  break;
               }
            }
            return;
         }
         default: {
            int ignored = BuyPremiumActivity.INITIAL_VALUE;
            for( ; index < productDetailsList.size(); ++index) {
               if (((ProductDetails)productDetailsList.get(index)).getProductId().equals("pnl_lifetime")) {
                  new Handler(Looper.getMainLooper())
                        .post(new LifetimeOfferRunnable(activity, productDetailsList, index));
                  break;
               }
            }
         }
      }
   }

   /**
    * Response code 0 (OK) with a non-null list acknowledges every purchase. Code 7 (item already
    * owned) dismisses the dialog and tells the user to refresh from settings. Code 1 (user
    * cancelled) and every other code dismiss the dialog if it is still showing and re-enable the
    * close control.
    */
   @Override
   public void onPurchasesUpdated(BillingResult result, List purchases) {
      int ignored = BuyPremiumActivity.INITIAL_VALUE;
      BuyPremiumActivity activity = this.activity;
      int responseCode = result.getResponseCode();
      if (responseCode == 0 && purchases != null) {
         for (Purchase purchase : (List<Purchase>) purchases) {
            // The premium flags are set on static MainActivity state before the acknowledgement
            // completes, so MainActivity.instance must already exist.
            MainActivity.isPremium = true;
            MainActivity mainActivity = MainActivity.instance;
            mainActivity.isReady = true;
            mainActivity.isLocked = true;
            String orderId = purchase.getOrderId();
            // An empty order id is turned into null before it is handed to the acknowledgement
            // callback.
            if (TextUtils.isEmpty(orderId)) {
               orderId = null;
            }

            String purchaseToken = purchase.getPurchaseToken();
            // Acknowledgement needs a token. A null token throws here and stops processing of any
            // purchases left in the list.
            if (purchaseToken == null) {
               throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams acknowledgeRequest = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            // TaskCallback with code 4 receives the activity, the purchase and the order id, and
            // handles the acknowledgement result.
            activity.billingClient.acknowledgePurchase(acknowledgeRequest, new TaskCallback(activity, purchase, orderId, 4));
         }
         return;
      }

      if (responseCode == 7) {
         activity.progressDialog.dismiss();
         Toast.makeText(activity, "You already owned this item. Go to settings page and click on refresh my data button", 0)
               .show();
         return;
      }

      if (responseCode == 1) {
         // Dismissal is skipped once the activity is finishing or destroyed, and also when the
         // dialog is absent or already hidden.
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            Dialog progressDialog = activity.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
               activity.progressDialog.dismiss();
            }
         }

         // The close control is re-enabled so the user can leave the screen after the flow ends.
         activity.closeLayout.setEnabled(true);
         return;
      }

      // Every other response code gets the same cleanup as a cancellation.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         Dialog progressDialog = activity.progressDialog;
         if (progressDialog != null && progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
         }
      }

      activity.closeLayout.setEnabled(true);
   }
}
