package callbacks;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * 3: the titles of the main screen's tabs. 4: the purchase listener of the main screen's billing
 * client, which buys nothing itself: its purchases are read when the connection is made.
 */
public final class IndexedCallback implements TabLayoutMediator.TabConfigurationStrategy, PurchasesUpdatedListener {
    private static final String[] TAB_TITLES = {"Trades", "Targets", "Statistics", "Settings"};
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(TAB_TITLES[position]);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
    }
}
