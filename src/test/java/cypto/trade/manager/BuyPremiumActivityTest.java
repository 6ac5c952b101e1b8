/*
 * Robolectric tests of the premium purchase screen, opened from settings row 4 through
 * SettingsRows. A PlayStore object is put in as the activity's billing client, and the tests then
 * act as Play by calling the billing listeners it recorded, for product details, purchases and
 * acknowledgement. They check button labels and prices, which flows are launched, the static
 * MainActivity.isPremium flag, the UserData preferences and the signed-in user's Firestore Users
 * document. Sign-in and the user document are created before the screen opens, and the main looper
 * is idled after each step so that queued callbacks run before anything is asserted.
 */
package cypto.trade.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.callbacks2.BillingPurchaseListener;
import excel.ExcelResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyPremiumActivityTest {

    /**
     * isPremium is static and would carry over from an earlier test, so it is cleared first;
     * deliver and the failure test both rely on it starting false.
     */
    @Before
    public void reset() {
        MainActivity.isPremium = false;
    }

    /**
     * The preferences file where the screen records PremiumUser and Subscribed; it is fetched from
     * the test application on each call, so reads always see the latest writes.
     */
    private SharedPreferences userData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    @Test
    public void withoutBillingTheScreenShowsNoPricesBuysNothingAndCloses() {
        SettingsRows app = new SettingsRows();
        BuyPremiumActivity buy = app.open(BuyPremiumActivity.class, 4);
        ShadowLooper.idleMainLooper();
        assertEquals("Monthly", buy.monthlyButton.getText().toString());
        assertEquals("Lifetime", buy.lifetimeButton.getText().toString());
        buy.monthlyButton.performClick();
        buy.lifetimeButton.performClick();
        ShadowLooper.idleMainLooper();
        // A launched purchase would leave the progress dialog up and the close row disabled (see
        // the yearly click below), so these two checks show that neither click started one.
        assertFalse(buy.progressDialog.isShowing());
        assertTrue(buy.closeLayout.isEnabled());
        assertFalse(MainActivity.isPremium);
        assertFalse(userData().contains("PremiumUser"));
        assertFalse(userData().contains("Subscribed"));
        buy.closeLayout.performClick();
        assertTrue(buy.isFinishing());
    }

    /** Opens the buy screen from settings row 4, signed in (as sign-up does, with its Users document) or not. */
    private BuyPremiumActivity open(PlayStore play, boolean signedIn) {
        SettingsRows app = new SettingsRows();
        if (signedIn) {
            // Signing in happens before the screen opens, and the Users document holds isPremium
            // 0, as it does after sign-up; idling lets the write land so that later reads see it.
            FirebaseAuth.getInstance().createUserWithEmailAndPassword("buyer@example.com", "secret1");
            HashMap<String, Object> user = new HashMap<>();
            user.put("isPremium", 0);
            userDoc().set(user);
            ShadowLooper.idleMainLooper();
        }
        BuyPremiumActivity buy = app.open(BuyPremiumActivity.class, 4);
        // Swapped in after the screen is built; the tests fetch the listeners it recorded by
        // position, so the order of billing calls made after this point matters.
        buy.billingClient = play;
        return buy;
    }

    private DocumentReference userDoc() {
        return FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    private DocumentSnapshot readUser() {
        // A one-element array lets the lambda hand the snapshot out; the read only completes once
        // the main looper is idled.
        DocumentSnapshot[] snapshot = new DocumentSnapshot[1];
        userDoc().get().addOnSuccessListener(s -> snapshot[0] = s);
        ShadowLooper.idleMainLooper();
        return snapshot[0];
    }

    /** Play delivers the purchase, then its acknowledgement; returns the thank-you dialog. */
    private Dialog deliver(BuyPremiumActivity buy, PlayStore play, Purchase purchase) {
        // Result code 0 with a single purchase; isPremium must already be set at this point,
        // before the acknowledgement arrives.
        new BillingPurchaseListener(buy, 0).onPurchasesUpdated(PlayStore.result(0), Collections.singletonList(purchase));
        assertTrue(MainActivity.isPremium);
        ((AcknowledgePurchaseResponseListener) play.listeners.get(0)).onAcknowledgePurchaseResponse(PlayStore.result(0));
        // The acknowledgement starts a chain of queued callbacks that ends in the thank-you
        // dialog, and a single idle can leave the later ones unrun, hence several passes.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
        // Whichever dialog was shown last is taken to be the thank-you dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lifetimePurchaseStoresPremiumAndOrderThenThanksAndReturns() throws Exception {
        PlayStore play = new PlayStore();
        BuyPremiumActivity buy = open(play, true);
        // The lifetime product sets the document's isPremium to 1 and stores the purchase's order
        // id there, and stores PremiumUser 1 locally but not Subscribed.
        Dialog thanks = deliver(buy, play, PlayStore.purchase("pnl_lifetime", "GPA.1234", false));
        DocumentSnapshot user = readUser();
        assertEquals(1.0, user.getDouble("isPremium"), 0);
        assertEquals("GPA.1234", user.getString("orderID"));
        assertEquals(1, userData().getInt("PremiumUser", 0));
        assertFalse(userData().contains("Subscribed"));
        assertTrue(thanks.isShowing());
        thanks.findViewById(R.id.startTradingButton).performClick();
        assertFalse(thanks.isShowing());
        // The screen only finishes after the dialog's button has closed it, so the looper is
        // advanced 100 ms before that is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(buy.isFinishing());
    }

    @Test
    public void subscriptionPurchaseStoresSubscribedThenThanks() throws Exception {
        PlayStore play = new PlayStore();
        BuyPremiumActivity buy = open(play, true);
        // The subscription product is kept apart from lifetime: only Subscribed 1 is stored
        // locally, and the document's isPremium stays 0.
        Dialog thanks = deliver(buy, play, PlayStore.purchase("pnl_subs", "GPA.5678", false));
        assertEquals(1, userData().getInt("Subscribed", 0));
        assertFalse(userData().contains("PremiumUser"));
        assertEquals(0.0, readUser().getDouble("isPremium"), 0);
        assertTrue(thanks.isShowing());
    }

    /**
     * Product JSON that PlayStore.product turns into billing product details; in each of the three
     * subscription offers the base-plan id and the offer token are one string, so the launched
     * token shows which button fired.
     */
    private static final String SUBS = "{\"productId\":\"pnl_subs\",\"type\":\"subs\",\"title\":\"Premium\",\"subscriptionOfferDetails\":["
            + offer("monthly", "$1.99") + "," + offer("yearly", "$9.99") + "," + offer("yearly-trial", "$7.99") + "]}";
    private static final String LIFETIME = "{\"productId\":\"pnl_lifetime\",\"type\":\"inapp\",\"title\":\"Lifetime\","
            + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$29.99\",\"priceAmountMicros\":29990000,\"priceCurrencyCode\":\"USD\"}}";

    /**
     * Each offer has a free first pricing phase followed by the priced one; the buttons must show
     * the priced phase, so yearly shows $9.99 and not $0.00.
     */
    private static String offer(String token, String price) {
        return "{\"basePlanId\":\"" + token + "\",\"offerIdToken\":\"" + token + "\",\"pricingPhases\":[{\"formattedPrice\":\"$0.00\"},"
                + "{\"formattedPrice\":\"" + price + "\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1}]}";
    }

    @Test
    public void playProductsShowPricesAndEachButtonBuysItsOffer() throws Exception {
        PlayStore play = new PlayStore();
        BuyPremiumActivity buy = open(play, false);
        // Setup is reported finished by hand, after which the screen queries subscription products
        // first and one-time products second, giving listeners 0 and 1.
        new ExcelResultCallback(buy, 24).onBillingSetupFinished(PlayStore.result(0));
        ((ProductDetailsResponseListener) play.listeners.get(0)).onProductDetailsResponse(PlayStore.result(0), Arrays.asList(PlayStore.product(SUBS)));
        ((ProductDetailsResponseListener) play.listeners.get(1)).onProductDetailsResponse(PlayStore.result(0), Arrays.asList(PlayStore.product(LIFETIME)));
        ShadowLooper.idleMainLooper();
        assertEquals("Monthly\n$1.99", buy.monthlyButton.getText().toString());
        assertEquals("Yearly\n$9.99", buy.yearlyButton.getText().toString());
        // The third offer, yearly-trial, appears on restoreButton under the label Buy Premium.
        assertEquals("Buy Premium\n$7.99", buy.restoreButton.getText().toString());
        assertEquals("Lifetime\n$29.99", buy.lifetimeButton.getText().toString());

        buy.yearlyButton.performClick();
        // A launched flow disables the close row until Play answers.
        assertFalse(buy.closeLayout.isEnabled());
        // zzh() = the product params of the flow, zzb() = their offer token
        assertEquals("yearly", ((BillingFlowParams.ProductDetailsParams) play.launched.get(0).zzh().get(0)).zzb());

        buy.lifetimeButton.performClick();
        // While signed out, the lifetime click is refused with a toast and the screen finishes;
        // launched still holds one flow, so only the yearly purchase reached Play.
        assertEquals("Please login to PNL app before purchase the premium version!", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
        assertEquals(1, play.launched.size());
    }

    @Test
    public void ownedCancelledOrFailedPurchaseEndsTheWaitAndGrantsNothing() {
        BuyPremiumActivity buy = new SettingsRows().open(BuyPremiumActivity.class, 4);
        BillingPurchaseListener listener = new BillingPurchaseListener(buy, 0);
        // Response codes 1 and 6, user cancelled and error in the billing library, must each end
        // the wait without granting anything.
        for (int code : new int[] {1, 6}) {
            // The waiting state is set up by hand before each code, as a launched purchase would
            // leave it.
            buy.closeLayout.setEnabled(false);
            buy.progressDialog.show();
            listener.onPurchasesUpdated(PlayStore.result(code), null);
            assertFalse(buy.progressDialog.isShowing());
            assertTrue(buy.closeLayout.isEnabled());
        }
        buy.progressDialog.show();
        // Code 7, item already owned, also ends the wait, but it tells the user to refresh their
        // data from settings instead of granting premium.
        listener.onPurchasesUpdated(PlayStore.result(7), null);
        assertFalse(buy.progressDialog.isShowing());
        assertEquals("You already owned this item. Go to settings page and click on refresh my data button", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isPremium);
        // Checks that neither key exists at all, not merely that their values are zero.
        assertTrue(userData().getAll().keySet().stream().noneMatch(k -> k.equals("PremiumUser") || k.equals("Subscribed")));
    }
}
