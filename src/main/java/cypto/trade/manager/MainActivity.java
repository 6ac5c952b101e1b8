/*
 * Hosts the main tabbed screen and the state other screens share through the static instance.
 * onCreate publishes the instance and reads the "UserData" preferences. For a signed-in user it
 * builds userInfo and uploads the database file when the stored date or week is stale, depending
 * on the daily or weekly setting. It then sets isPremium from the preferences, starts a billing
 * connection and binds the pager to the tabs. LoginActivity and ViewMoreTradesActivity read and
 * set the public change flags through instance.
 */
package cypto.trade.manager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.google.android.material.tabs.TabLayoutMediator;

import callbacks.IndexedCallback;

import app.callbacks.ResultDispatcher;

import app.callbacks2.ErrorToastListener;

import common.ConnectionListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import app.galritia.TradeDatabase;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import model.UserBackupInfo;

import adapters.MainPagerAdapter;

public class MainActivity extends BaseActivity
{
    public TradeDatabase database;
    public UserBackupInfo userInfo;
    public FirebaseFirestore firestore;
    public TabLayout tabLayout;
    public MainActivity activity;
    public SharedPreferences prefs;
    /**
     * Null until the first onCreate. Other activities dereference it directly, so they rely on
     * this screen having been created.
     */
    public static MainActivity instance;
    /**
     * This class only ever sets it to true, from the preferences, and never clears it.
     */
    public static boolean isPremium;
    /**
     * LoginActivity sets these after a restore; ViewMoreTradesActivity.onResume reads and clears
     * needsRefresh.
     */
    public boolean tradesChanged = false;
    public boolean summaryChanged = false;
    public boolean chartChanged = false;
    public boolean needsRefresh = false;
    public boolean isDirty = false;
    public boolean isLocked = false;
    public boolean isReady = false;
    public static boolean isSubscribedFlag;
    /**
     * Static so any screen can read it; each onCreate reloads it from the "Currency" preference.
     */
    public static String currencySymbol = "$";

    public static int getCurrentDateInt() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return Integer.parseInt(dateFormat.format(Calendar.getInstance().getTime()));
    }

    /**
     * Uploads the database named by instance.database to DatabaseBackup/<uid>/<backupName>.csv. It
     * does nothing while instance is null, and requireNonNull throws NullPointerException if no
     * user is signed in. The outcome goes to ResultDispatcher index 5 or ErrorToastListener index
     * 1; the stored backup date is not changed here.
     */
    public final void uploadDatabaseBackup(String backupName) {
        if (instance != null) {
            String path = getApplicationContext().getDatabasePath(instance.database.getDatabaseName()).toString();
            Uri uri = Uri.fromFile(new File(path));
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            Objects.requireNonNull(currentUser);
            String filePath = "DatabaseBackup/" + currentUser.getUid() + "/" + backupName + ".csv";
            FirebaseStorage.getInstance().getReference()
                    .child(filePath)
                    .putFile(uri)
                    .addOnSuccessListener(new ResultDispatcher(this, 5))
                    .addOnFailureListener(new ErrorToastListener(this, 1));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        database = new TradeDatabase(activity);
        // instance is published after database exists, so anything reading instance.database finds
        // it set.
        instance = this;
        SharedPreferences prefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        this.prefs = prefs;
        // Read before the sign-in check, so the symbol applies to signed-out users too.
        currencySymbol = prefs.getString("Currency", "$");
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            String userName = prefs.getString("userName", "");
            String email = prefs.getString("email", "");
            String photoUrl = prefs.getString("imageURL", "");
            int isPremiumUser = prefs.getInt("PremiumUser", 0);
            int lastBackupDate = prefs.getInt("lastBackupDate", 0);
            int lastBackupWeek = prefs.getInt("lastBackupWeek", 0);
            currencySymbol = prefs.getString("Currency", "$");
            if (isPremiumUser == 1) {
                isPremium = true;
            }
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            Objects.requireNonNull(currentUser);
            currentUser.getUid();
            // userInfo is built only for a signed-in user and stays null otherwise. It carries the
            // stored lastBackupDate in yyyyMMdd form.
            userInfo = new UserBackupInfo(userName, email, photoUrl, lastBackupDate);
            firestore = FirebaseFirestore.getInstance();
            // AutoBackup and WeeklyBackup both default to true. In weekly mode an upload runs when
            // the stored YYYYww week differs from the current one; otherwise it runs when the
            // stored yyyyMMdd day differs from today.
            if (prefs.getBoolean("AutoBackup", true)) {
                if (prefs.getBoolean("WeeklyBackup", true)) {
                    SimpleDateFormat weekFormat = new SimpleDateFormat("YYYYww", Locale.getDefault());
                    int currentWeek = Integer.parseInt(weekFormat.format(Calendar.getInstance().getTime()));
                    if (lastBackupWeek != currentWeek) {
                        if (1 != 0) {
                            SimpleDateFormat backupFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            // The backup is named after today's yyyyMMdd, so repeated uploads on
                            // one day target the same Storage path.
                            uploadDatabaseBackup(backupFormat.format(Calendar.getInstance().getTime()));
                        }
                    }
                } else if (lastBackupDate != getCurrentDateInt()) {
                    if (1 != 0) {
                        SimpleDateFormat backupFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        uploadDatabaseBackup(backupFormat.format(Calendar.getInstance().getTime()));
                    }
                }
            }
        }
        tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.view_pager);

        // Runs for signed-out users as well, and also accepts Subscribed == 1.
        if(prefs.getInt("PremiumUser", 0) == 1 || prefs.getInt("Subscribed", 0) == 1)
        {
            isPremium = true;
        }
        // Pending purchases are enabled for one-time products. Purchase updates go to
        // IndexedCallback index 4, and the connection result goes to ConnectionListener.
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(this);
        PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        billingClientBuilder.enablePendingPurchases(pendingParams);
        IndexedCallback purchaseListener = new IndexedCallback(4);
        billingClientBuilder.setListener(purchaseListener);
        BillingClient billingClient = billingClientBuilder.build();
        Log.d("DEBUG_TAG", "Connect BC called ");
        ConnectionListener bcListener = new ConnectionListener(this, billingClient, 22, false);

        // startConnection returns at once; setup finishes later in the listener.
        billingClient.startConnection(bcListener);
        // With swiping off, pages change only through the tabs. The offscreen limit keeps up to
        // four pages on each side of the current one alive.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(4);

        // The adapter must be set before the tabs are linked; attach() throws if it is missing.
        viewPager.setAdapter(new MainPagerAdapter(MainActivity.this));

        // Link the tabs with the pager pages
        TabLayout tabs = tabLayout;
        // IndexedCallback index 3 configures each tab for its page position.
        TabLayoutMediator mediator = new TabLayoutMediator(tabs, viewPager, new IndexedCallback(3));
        mediator.attach();
    }
}
