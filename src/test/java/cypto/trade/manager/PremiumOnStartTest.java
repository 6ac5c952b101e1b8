/*
 * Tests how the app decides on premium at start: the static MainActivity.isPremium and the
 * "Subscribed" entry in the "UserData" preferences. SettingsRows starts the app through the
 * splash. answer plays Play's side by finishing billing setup on a PlayStore and replying to the
 * purchase query, which is the first listener recorded.
 */
package cypto.trade.manager;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.ConnectionListener;

@RunWith(RobolectricTestRunner.class)
public class PremiumOnStartTest {

    @Before
    public void reset() {
        // isPremium is static and keeps its value between tests in the same process, so a test
        // that turned it on would otherwise affect the next one.
        MainActivity.isPremium = false;
    }

    private SharedPreferences userData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    @Test
    public void withoutBillingPremiumComesOnlyFromAStoredPurchaseOrSubscription() {
        // With no billing answer, premium stays off and the app never writes "Subscribed".
        new SettingsRows();
        assertFalse(MainActivity.isPremium);
        assertFalse(userData().contains("Subscribed"));
        // Each key set to 1 on its own must be enough to turn premium on.
        for (String key : new String[] {"PremiumUser", "Subscribed"}) {
            MainActivity.isPremium = false;
            // clear() leaves only the key under test, so the other key cannot cause the pass.
            userData().edit().clear().putInt(key, 1).commit();
            new SettingsRows();
            assertTrue(key, MainActivity.isPremium);
        }
    }

    /** Play answers the start-up connection and the purchase query with the given purchases. */
    private PlayStore answer(MainActivity main, java.util.List purchases) {
        PlayStore play = new PlayStore();
        // Setup finishes with OK on the fake client, and the app then queries purchases, which
        // puts that listener at index 0.
        new ConnectionListener(main, play, 22, false).onBillingSetupFinished(PlayStore.result(0));
        ((PurchasesResponseListener) play.listeners.get(0)).onQueryPurchasesResponse(PlayStore.result(0), purchases);
        return play;
    }

    @Test
    public void ownedSubscriptionsTurnPremiumOnAndNoneStoresUnsubscribed() throws Exception {
        MainActivity main = new SettingsRows().main;
        // An acknowledged "pnl_subs" purchase turns premium on and stores Subscribed = 1.
        answer(main, Collections.singletonList(PlayStore.purchase("pnl_subs", "GPA.1", true)));
        assertTrue(MainActivity.isPremium);
        assertEquals(1, userData().getInt("Subscribed", 0));

        answer(main, Collections.emptyList());
        // The default of 1 means this passes only if 0 was actually written, not just because the
        // key is absent.
        assertEquals(0, userData().getInt("Subscribed", 1));
    }

    @Test
    public void aNewSubscriptionIsAcknowledgedFirst() throws Exception {
        MainActivity main = new SettingsRows().main;
        // An unacknowledged purchase does not grant premium yet; the app first asks to acknowledge
        // it, which records a listener at index 1 after the query's.
        PlayStore play = answer(main, Arrays.asList(PlayStore.purchase("pnl_subs", "GPA.2", false)));
        assertFalse(MainActivity.isPremium);
        assertFalse(userData().contains("Subscribed"));
        ((AcknowledgePurchaseResponseListener) play.listeners.get(1)).onAcknowledgePurchaseResponse(PlayStore.result(0));
        assertTrue(MainActivity.isPremium);
        assertEquals(1, userData().getInt("Subscribed", 0));
    }
}
