/*
 * Handles the purchases returned by a BillingClient query; the billing result code is not
 * inspected. In mode 0 the handler records subscription state in MainActivity's preferences. An
 * empty list stores Subscribed = 0, each acknowledged purchase sets isPremium and stores
 * Subscribed = 1, and each unacknowledged purchase is sent for acknowledgement with a
 * ResultCallback that holds the editor. Any other mode only sends unacknowledged purchases for
 * acknowledgement, with a callback that holds the owner. A purchase without a token throws
 * IllegalArgumentException and stops the loop.
 */
package app.callbacks2;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import cypto.trade.manager.MainActivity;

import java.util.Iterator;
import java.util.List;

public final class PurchaseAcknowledger implements PurchasesResponseListener {
    public final int mode;
    /**
     * In mode 0 this owner's context must be a MainActivity, because that is where the preferences
     * are read from.
     */
    public final common.ConnectionListener owner;
    public final BillingClient billingClient;

    public PurchaseAcknowledger(common.ConnectionListener owner, BillingClient billingClient, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.billingClient = billingClient;
    }

    @Override // PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        switch (this.mode) {
            case 0:
                SharedPreferences.Editor editor = ((MainActivity) this.owner.context).prefs.edit();
                // The list is expected to be non-null; only an empty list is handled as not
                // subscribed.
                if (!list.isEmpty()) {
                    Iterator it = ((List) list).iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        if (!purchase.isAcknowledged()) {
                            String string = purchase.getPurchaseToken();
                            // A null token throws before the acknowledge request is built, so no
                            // purchases after it in the list are processed.
                            if (string == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(string).build();
                                // The callback is given the same editor that was opened above.
                                app.listeners.ResultCallback acknowledgePurchaseResponseListener = new app.listeners.ResultCallback(editor, 8);
                                this.billingClient.acknowledgePurchase(acknowledgeParams, acknowledgePurchaseResponseListener);
                            }
                        } else {
                            Log.d("CHIRATH", "Purchase is already acknowledged");
                            // isPremium is static on MainActivity, so the premium state is visible
                            // without holding an instance.
                            MainActivity.isPremium = true;
                            editor.putInt("Subscribed", 1);
                            // apply runs once for each acknowledged purchase, and every call
                            // writes the same value, 1.
                            editor.apply();
                        }
                    }
                } else {
                    Log.d("CHIRATH", "Not Subscribed");
                    editor.putInt("Subscribed", 0);
                    editor.apply();
                }
                break;
            default:
                common.ConnectionListener decoderRegistry = this.owner;
                decoderRegistry.getClass();
                // This mode writes no preferences and logs nothing for purchases that are already
                // acknowledged.
                if (!list.isEmpty()) {
                    Iterator it2 = ((List) list).iterator();
                    while (it2.hasNext()) {
                        Purchase purchase2 = (Purchase) it2.next();
                        if (!purchase2.isAcknowledged()) {
                            String string2 = purchase2.getPurchaseToken();
                            if (string2 == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                AcknowledgePurchaseParams acknowledgeParams2 = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(string2).build();
                                // In this mode the callback is given the owner instead of an
                                // editor.
                                app.listeners.ResultCallback acknowledgePurchaseResponseListener2 = new app.listeners.ResultCallback(decoderRegistry, 9);
                                this.billingClient.acknowledgePurchase(acknowledgeParams2, acknowledgePurchaseResponseListener2);
                            }
                        }
                    }
                }
                break;
        }
    }
}
