package cypto.trade.manager;

import billing.BillingClient;
import billing.BillingClientBuilder;
import billing.BillingFlowParams;
import billing.PendingPurchases;
import billing.ProductDetails;
import billing.ProductDetailsParams;
import billing.SubscriptionOffer;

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

import sentinel.Sentinel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import collect.ImmutableCollection;
import collect.ImmutableList;
import collect.ImmutableLists;

import decoder.DecoderRegistry;

public class BuyPremiumActivity extends BaseActivity {

    public RelativeLayout closeLayout;
    public Button monthlyButton, yearlyButton, lifetimeButton;
    public Button restoreButton;

    public Dialog progressDialog;

    public BillingClient billingClient;

    /**
     * Closing is disabled here so the screen cannot be left while the billing flow is being
     * started.
     */
    public final void launchPurchaseFlow(ProductDetails productDetails, final int offerIndex) {

        // Disable close Button
        closeLayout.setEnabled(false);

        DecoderRegistry paramsBuilderBuilder = new DecoderRegistry('\0', 10);
        paramsBuilderBuilder.first = productDetails;
        if (productDetails.a() != null) {
            final String offerToken = productDetails.a().b;
            if (offerToken != null) {
                paramsBuilderBuilder.second = offerToken;
            }
        }
        // This list must be non-null and offerIndex within its bounds, or a NullPointerException
        // or IndexOutOfBoundsException is thrown.
        List<SubscriptionOffer> subscriptionOfferDetails = productDetails.h;
        Objects.requireNonNull(subscriptionOfferDetails);
        final String offerToken = subscriptionOfferDetails.get(offerIndex).offerToken;
        if (TextUtils.isEmpty(offerToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        // The token chosen by offerIndex always replaces any token set above.
        paramsBuilderBuilder.second = offerToken;

        zzbe.zzc((ProductDetails) paramsBuilderBuilder.first, "ProductDetails is required for constructing ProductDetailsParams.");
        final ProductDetails productDetails1 = (ProductDetails) paramsBuilderBuilder.first;
        if (productDetails1.h != null) {
            zzbe.zzc((String) paramsBuilderBuilder.second, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }

        Object[] productDetailsParamsArray = {new ProductDetailsParams(paramsBuilderBuilder)};
        for (int i = 0; i < 1; i++) {
            ImmutableCollection empty = ImmutableLists.EMPTY;
            if (productDetailsParamsArray[i] == null) {
                throw new NullPointerException(com.google.android.gms.internal.auth.a_2.g(i, "at index "));
            }
        }
        ImmutableList productDetailsParamsList = ImmutableLists.fromArray(1, productDetailsParamsArray);

        DecoderRegistry paramsBuilderBuilder1 = new DecoderRegistry('\0', 9);
        paramsBuilderBuilder1.second = new Sentinel();
        paramsBuilderBuilder1.first = new ArrayList<>(productDetailsParamsList);
        final BillingFlowParams billingFlowParams = paramsBuilderBuilder1.build();
        billingClient.c(BuyPremiumActivity.this, billingFlowParams);
    }

    public final void showPurchaseDialog() {
        Dialog dialog = new Dialog(BuyPremiumActivity.this);
        dialog.setContentView(R.layout.afterpurchasedialog);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not dismiss this dialog; only its button listener can.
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

        // Not cancelable, so the user cannot dismiss it while a billing call is in progress.
        progressDialog = new Dialog(BuyPremiumActivity.this);
        progressDialog.setContentView(R.layout.progress_dialog_layout);
        progressDialog.setCancelable(false);
        Window window = progressDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView)progressDialog.findViewById(R.id.progressText)).setText("Please wait...");

        // Views

        monthlyButton = findViewById(R.id.monthlyButton);
        yearlyButton = findViewById(R.id.yearlyButton);
        lifetimeButton = findViewById(R.id.lifetimeButton);

        restoreButton = findViewById(R.id.buyPremiumBottomButton);

        closeLayout = findViewById(R.id.closeLayoutView);
        closeLayout.setOnClickListener(new ViewClickListener(this, 0));



        BillingClientBuilder nBuilder = new BillingClientBuilder(BuyPremiumActivity.this);
        nBuilder.pendingPurchases = new PendingPurchases(true);
        nBuilder.purchasesUpdatedListener = new BillingPurchaseListener(this, 0);
        billingClient = nBuilder.build();

        billingClient.f(new ExcelResultCallback(this, 24));

    }
    @Override
    public final void onDestroy() {
        // A dialog still showing when the activity is destroyed leaks its window, so it is
        // dismissed first.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
