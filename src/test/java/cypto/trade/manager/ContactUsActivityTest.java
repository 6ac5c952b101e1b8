/*
 * Robolectric tests of the contact screen, opened from settings row 3: its email and back buttons,
 * and the premium check that reads the signed-in user's Firestore Users document and then falls
 * back to a Play purchase query. The check appends progress lines to the status text of its
 * dialog, and the tests compare that text in full or by its ending. A confirmed premium stores
 * PremiumUser 1, can set isPremium in the document, and restarts the app at SplashActivity after a
 * delay. Purchases are simulated by driving BillingSetupListener with a PlayStore client and
 * calling the listeners it recorded, by index.
 */
package cypto.trade.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import purchases.BillingSetupListener;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Before
    public void reset() {
        // Static flag, cleared so that no state carries over between tests.
        MainActivity.isPremium = false;
    }

    private SharedPreferences userData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    private DocumentReference userDoc() {
        return FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /** Opens the contact screen from settings row 3, signed in with a Users document whose isPremium is given (or signed out). */
    private ContactUsActivity open(Integer isPremium) {
        // A null isPremium means signed out with no document; any number signs in and writes the
        // document before the screen opens, idling so that the write has landed.
        SettingsRows app = new SettingsRows();
        if (isPremium != null) {
            FirebaseAuth.getInstance().createUserWithEmailAndPassword("user@example.com", "secret1");
            HashMap<String, Object> user = new HashMap<>();
            user.put("isPremium", isPremium);
            userDoc().set(user);
            ShadowLooper.idleMainLooper();
        }
        return app.open(ContactUsActivity.class, 3);
    }

    /** Clicks "premium" and returns the status dialog once the user document has been read. */
    private Dialog checkPremium(ContactUsActivity contact) {
        contact.findViewById(R.id.premium_button).performClick();
        // The dialog is taken right after the click and before idling, so it is the status dialog;
        // the idle that follows lets the document read finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static String status(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.status_text)).getText().toString();
    }

    private static void assertRestarts(ContactUsActivity contact, Dialog dialog) {
        assertTrue(dialog.isShowing());
        // The restart is delayed: after 2000 ms the dialog must be gone, and SplashActivity must
        // have been started with NEW_TASK and CLEAR_TASK, which together replace the whole back
        // stack.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        Intent restart = shadowOf(contact).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void backClosesAndEmailOpensAMailChooserToSupport() {
        ContactUsActivity contact = open(null);
        contact.findViewById(R.id.email_button).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        // The mail goes out through a chooser that wraps an ACTION_SEND intent with the support
        // address and subject as extras.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("PNL Customer Support Required", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        contact.findViewById(R.id.back_button).performClick();
        // The screen only finishes after a short delay following the back click, so the looper is
        // advanced 100 ms before that is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void signedOutPremiumCheckSaysUserNotFoundAndCloses() {
        // With no current user, the check stops after its first line, shows a toast, closes the
        // dialog within 2500 ms and stores nothing.
        Dialog dialog = checkPremium(open(null));
        assertEquals("Checking Database...\nUser not found!", status(dialog));
        assertEquals("User not found! Please log into your account!", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(userData().contains("PremiumUser"));
    }

    @Test
    public void premiumInTheUserRecordIsStoredAndTheAppRestarts() {
        // isPremium 1 in the document confirms premium straight away, without any billing step.
        ContactUsActivity contact = open(1);
        Dialog dialog = checkPremium(contact);
        assertEquals("Checking Database...\nUser found...\nUser data loaded\nChecking premium...\nPremium Confirmed!\nRestarting the app...", status(dialog));
        assertEquals(1, userData().getInt("PremiumUser", 0));
        assertRestarts(contact, dialog);
    }

    @Test
    public void withoutBillingNoPremiumIsFoundAndTheDialogCloses() {
        // isPremium 0 sends the check on to purchases; with no purchase answer given, it reports
        // nothing found, closes the dialog and leaves the screen open.
        ContactUsActivity contact = open(0);
        Dialog dialog = checkPremium(contact);
        ShadowLooper.idleMainLooper();
        assertEquals("Checking Database...\nUser found...\nUser data loaded\nChecking premium...\nNot found Premium\nChecking Purchases..."
                + "\nNot found premium!\nPlease contact us!", status(dialog));
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(contact.isFinishing());
        assertFalse(userData().contains("PremiumUser"));
    }

    /** Play answers the check's purchase query (normally made by FirestoreSuccessListener's client) with one purchase. */
    private static PlayStore playFinds(ContactUsActivity contact, Dialog dialog, boolean acknowledged) throws Exception {
        PlayStore play = new PlayStore();
        // The listener's fields are filled by hand, as the check's own client would fill them;
        // setup finishing with code 0 makes it query purchases (listener 0), and an unacknowledged
        // purchase then adds an acknowledgement listener (listener 1).
        BillingSetupListener setup = new BillingSetupListener();
        setup.activity = contact;
        setup.statusView = dialog.findViewById(R.id.status_text);
        setup.dialog = dialog;
        setup.client = play;
        setup.onBillingSetupFinished(PlayStore.result(0));
        ((PurchasesResponseListener) play.listeners.get(0)).onQueryPurchasesResponse(PlayStore.result(0),
                Collections.singletonList(PlayStore.purchase("pnl_lifetime", "GPA.9", acknowledged)));
        return play;
    }

    @Test
    public void aPlayPurchaseFoundByTheCheckIsAcknowledgedAndConfirmsPremium() throws Exception {
        ContactUsActivity contact = open(0);
        Dialog dialog = checkPremium(contact);
        // An unacknowledged purchase is acknowledged first; only that response leads on to the
        // document update, the stored flag and the restart.
        PlayStore play = playFinds(contact, dialog, false);
        ((AcknowledgePurchaseResponseListener) play.listeners.get(1)).onAcknowledgePurchaseResponse(PlayStore.result(0));
        ShadowLooper.idleMainLooper();
        assertTrue(status(dialog).endsWith("\nPremium Confirmed!\nUpdating the database...\nDatabase Updated!\nRestarting the app..."));
        assertEquals(1, userData().getInt("PremiumUser", 0));
        DocumentSnapshot[] user = new DocumentSnapshot[1];
        userDoc().get().addOnSuccessListener(s -> user[0] = s);
        ShadowLooper.idleMainLooper();
        assertEquals(1.0, user[0].getDouble("isPremium"), 0);
        assertRestarts(contact, dialog);
    }

    @Test
    public void withoutAUserRecordTheCheckWaitsAndAFoundPurchaseCannotBeSaved() throws Exception {
        SettingsRows app = new SettingsRows();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("user@example.com", "secret1");
        // The user is signed in but no Users document is written, so the check finds the user and
        // then halts after the second line.
        ContactUsActivity contact = app.open(ContactUsActivity.class, 3);
        Dialog dialog = checkPremium(contact);
        assertEquals("Checking Database...\nUser found...", status(dialog));
        // An already acknowledged purchase skips the acknowledgement and goes straight to the
        // document update, which cannot save without a document, so no restart follows.
        playFinds(contact, dialog, true);
        ShadowLooper.idleMainLooper();
        assertTrue(status(dialog).endsWith("\nPremium Confirmed!\nUpdating the database...\nFailed to update the database!\nPlease try again or contact us!"));
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(contact).getNextStartedActivity());
    }
}
