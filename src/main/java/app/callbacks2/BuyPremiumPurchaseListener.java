package app.callbacks2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.internal.play_billing.zzbe;
import com.google.firebase.auth.FirebaseAuth;

import app.billing.BillingFlowRequest;
import app.billing.BillingProduct;
import app.billing.BillingProductParams;
import app.billing.update.UpdateParamsBuilder;
import app.collect.ArrayFixedList;
import app.collect.FixedList;
import app.collect.FixedListIterator;
import app.trade.list.TransactionAdapter;
import app.trade.list.TransactionViewHolder;
import app.ui.actions.ActionRunnable;
import app.ui.delayed.DelayedAction;
import app.util.ParamsHolder;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.R;

import java.util.ArrayList;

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
            activity.closeLayout.setEnabled(false);
            activity.progressDialog.show();
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
               Toast.makeText(activity, "Please login to PNL app before purchase the premium version!", 1).show();
               activity.finish();
            } else {
               BillingProduct prod = (BillingProduct) ((ArrayList) items).get(index);

               ParamsHolder productParamsBuilder = new ParamsHolder('\0', 10);
               productParamsBuilder.first = prod;
               if (prod.oneTimeOffer() != null) {
                  String offerToken = prod.oneTimeOffer().offerToken;
                  if (offerToken != null) {
                     productParamsBuilder.second = offerToken;
                  }
               }
               zzbe.zzc((BillingProduct) productParamsBuilder.first,
                     "ProductDetails is required for constructing ProductDetailsParams.");
               if (((BillingProduct) productParamsBuilder.first).offers != null) {
                  zzbe.zzc((String) productParamsBuilder.second,
                        "offerToken is required for constructing ProductDetailsParams for subscriptions.");
               }

               Object[] productParams = {new BillingProductParams(productParamsBuilder)};
               for (int i = 0; i < 1; i++) {
                  FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                  if (productParams[i] == null) {
                     throw new NullPointerException(com.google.android.gms.internal.auth.a_2.g(i, "at index "));
                  }
               }
               ArrayFixedList productParamsList = FixedList.fromArray(1, productParams);

               ParamsHolder builder = new ParamsHolder('\0', 9);
               builder.second = new UpdateParamsBuilder();
               builder.first = new ArrayList<>(productParamsList);

               BillingFlowRequest billingFlowParams = builder.build();
               activity.billingClient.launchPurchase(activity, billingFlowParams);
            }
            break;
         }
         default: {
            TransactionAdapter adapter = (TransactionAdapter) target;
            new Handler(Looper.getMainLooper()).post(new DelayedAction(adapter, 12));
            TransactionViewHolder holder = (TransactionViewHolder) items;
            Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.combined_entry_animation);
            holder.itemView.startAnimation(animation);
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(adapter, index, 1), 100L);
         }
      }
   }
}
