/*
 * Shared click handler whose meaning depends on the action code. With 0 it starts a Play Billing
 * purchase of one product from the premium activity. With any other value it animates a
 * transaction row and schedules adapter work. target and items are typed Object and each branch
 * casts them, so the caller must pair them correctly: a BuyPremiumActivity with a product list, or
 * a TransactionAdapter with a TransactionViewHolder.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.firebase.auth.FirebaseAuth;

import app.trade.list.TransactionAdapter;
import app.trade.list.TransactionViewHolder;
import app.ui.actions.ActionRunnable;
import app.ui.delayed.DelayedAction;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.R;

import java.util.ArrayList;
import java.util.Collections;

public final class BuyPremiumPurchaseListener implements View.OnClickListener {
   
   public final         int action;
   public final         Object target;
   public final         Object      items;
   public final         int                   index;
   
   public BuyPremiumPurchaseListener(Object target, int index, int action, Object items) {
    this.action = action;
    this.target = target;
    this.items = items;
    this.index = index;
   }
   
   @Override
   public final void onClick(View view) {
      int index = this.index;
      Object items = this.items;
      Object target = this.target;
      switch (action) {
         case 0: {
            BuyPremiumActivity activity = (BuyPremiumActivity) target;
            // The close control is disabled and the progress dialog shown before the login check.
            // BillingPurchaseListener re-enables and dismisses them when the purchase flow ends.
            activity.closeLayout.setEnabled(false);
            activity.progressDialog.show();
            // Without a signed-in Firebase user the purchase is refused and the activity is
            // finished instead of launching billing.
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
               Toast.makeText(activity, "Please login to PNL app before purchase the premium version!", 1).show();
               activity.finish();
            } else {
               ProductDetails prod = (ProductDetails) ((ArrayList) items).get(index);

               BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(prod).build();

               // The billing flow is built for exactly one product.
               BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                     .setProductDetailsParamsList(Collections.singletonList(productParams)).build();
               activity.billingClient.launchBillingFlow(activity, billingFlowParams);
            }
            break;
         }
         default: {
            TransactionAdapter adapter = (TransactionAdapter) target;
            // DelayedAction code 12 is posted at once. ActionRunnable for this row's index runs
            // 100 ms later, after the row animation has started.
            new Handler(Looper.getMainLooper()).post(new DelayedAction(adapter, 12));
            TransactionViewHolder holder = (TransactionViewHolder) items;
            Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.combined_entry_animation);
            holder.itemView.startAnimation(animation);
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(adapter, index, 1), 100L);
         }
      }
   }
}
