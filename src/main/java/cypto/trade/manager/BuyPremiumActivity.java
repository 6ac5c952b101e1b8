/*
 * Premium purchase screen built on the Google Play Billing library. onCreate prepares a
 * non-cancelable progress dialog and finds the plan, restore and close views. It then builds a
 * BillingClient whose purchase updates go to BillingPurchaseListener and starts its connection
 * with an ExcelResultCallback. launchPurchaseFlow starts the Play purchase sheet for one
 * subscription offer, showPurchaseDialog shows a non-cancelable follow-up dialog, and onDestroy
 * dismisses the progress dialog if it is still showing.
 */
package cypto.trade.manager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;

import app.callbacks2.BillingPurchaseListener;
import app.callbacks2.DialogButtonClickListener;
import app.callbacks2.ViewClickListener;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import excel.ExcelResultCallback;

import com.google.android.gms.internal.play_billing.zzbe;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;


public class BuyPremiumActivity extends BaseActivity {

    public RelativeLayout closeLayout;
    public Button monthlyButton, yearlyButton, lifetimeButton;
    public Button restoreButton;

    public Dialog progressDialog;

    public BillingClient billingClient;

    /**
     * offerIndex must be a valid index into the product's subscription offers, or get throws.
     * Products without subscription offers return null here, and requireNonNull turns that into a
     * NullPointerException.
     */
    public final void launchPurchaseFlow(ProductDetails productDetails, final int offerIndex) {

        // Disable close Button
        closeLayout.setEnabled(false);

        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
        Objects.requireNonNull(subscriptionOfferDetails);
        final String offerToken = subscriptionOfferDetails.get(offerIndex).getOfferToken();
        // A null or empty token is rejected before the billing parameters are built.
        if (TextUtils.isEmpty(offerToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }

        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).setOfferToken(offerToken).build();
        // The billing flow is built for exactly one product with the chosen offer.
        final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
        billingClient.launchBillingFlow(BuyPremiumActivity.this, billingFlowParams);
    }

    public final void showPurchaseDialog() {
        Dialog dialog = new Dialog(BuyPremiumActivity.this);
        dialog.setContentView(R.layout.afterpurchasedialog);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps don't dismiss this dialog.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.startTradingButton).setOnClickListener(new DialogButtonClickListener(this, dialog, 0));
        dialog.show();
    }

    public static final int INITIAL_VALUE = 0;

    @Override
public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_premium);

        boolean appExit = getIntent().getBooleanExtra("finish",false);

        // The progress dialog is built once here with its text set and cancel disabled, so back
        // presses can't close it while it is showing.
        progressDialog = new Dialog(BuyPremiumActivity.this);
        progressDialog.setContentView(R.layout.progress_dialog_layout);
        progressDialog.setCancelable(false);
        Window window = progressDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, wrapped height, on a transparent background so the layout's own shape shows.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView)progressDialog.findViewById(R.id.progressText)).setText("Please wait...");

        // Views

        monthlyButton = findViewById(R.id.monthlyButton);
        yearlyButton = findViewById(R.id.yearlyButton);
        lifetimeButton = findViewById(R.id.lifetimeButton);

        restoreButton = findViewById(R.id.buyPremiumBottomButton);

        closeLayout = findViewById(R.id.closeLayoutView);
        closeLayout.setOnClickListener(new ViewClickListener(this, 0));



        // The billing library requires pending purchases to be enabled on the builder, and here
        // they are enabled for one-time products.
        billingClient = BillingClient.newBuilder(BuyPremiumActivity.this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(new BillingPurchaseListener(this, 0)).build();

        // The connection starts asynchronously, and its setup result and disconnects are reported
        // to the callback.
        billingClient.startConnection(new ExcelResultCallback(this, 24));

    }
    @Override
    public final void onDestroy() {
        // The dialog is dismissed before destruction so its window isn't leaked with the activity.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
