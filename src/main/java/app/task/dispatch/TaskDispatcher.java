/*
 * A single Runnable that performs one UI or account step chosen by kind, with context, payload and
 * extra holding that step's target, main data and secondary data. Kind 1 records purchased
 * products and kind 2 checks an entered passcode. Kinds 10 to 12 update the trade list screen, and
 * kinds 13, 14 and the default update the goals screen. Each branch casts the three objects to its
 * own types, so the creator must pair each kind with matching arguments or run fails with
 * ClassCastException.
 */
package app.task.dispatch;

import app.callbacks.ResultDispatcher;
import app.callbacks2.PasscodeTask;
import app.callbacks2.PasscodeTextWatcher;
import app.calendar.DateTargetLoader;
import app.calendar.TradeLoader;
import androidx.core.content.ContextCompat;
import app.trade.list.GoalAdapter;
import app.trade.list.MonthlySummaryAdapter;
import app.trade.list.DailyRecordAdapter;
import app.utils.VibrationPatterns;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;


import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.PasscodeActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewMoreTradesActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskDispatcher implements Runnable {

    /**
     * Selects the branch in run; any value other than 1, 2 and 10 to 14 runs the goal-screen
     * reset.
     */
    public final int kind;
    public final Object payload;
    public final Object context;
    public final Object extra;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                BuyPremiumActivity activity = (BuyPremiumActivity) this.context;
                // Reads the static field so its class is initialized first.
                int initialValue = BuyPremiumActivity.INITIAL_VALUE;
                // Payload is the purchase. Every product in it is checked, so a purchase holding
                // both products takes both paths.
                Purchase is_lifetimeSubDetails = (Purchase) this.payload;
                int index = 0;
                while (index < is_lifetimeSubDetails.getProducts().size()) {
                    // The lifetime product marks the signed-in user as premium in the Users
                    // collection and stores the order id taken from extra. On success, a result
                    // callback in mode 4 runs against the activity.
                    if (((String) is_lifetimeSubDetails.getProducts().get(index)).equals("pnl_lifetime")) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("isPremium", 1);
                        data.put("orderID", (String) this.extra);
                        CollectionReference ref2 = FirebaseFirestore.getInstance().collection("Users");
                        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                        // Throws NullPointerException when no user is signed in, before any write
                        // is sent.
                        Objects.requireNonNull(currentUser);
                        ref2.document(currentUser.getUid()).update(data).addOnSuccessListener(new ResultDispatcher(activity, 4));
                    } else if (((String) is_lifetimeSubDetails.getProducts().get(index)).equals("pnl_subs")) {
                        activity.getSharedPreferences("UserData", 0).edit().putInt("Subscribed", 1).apply();
                        activity.showPurchaseDialog();
                    }
                    index++;
                }
                return;
            }
            case 2: {
                PasscodeActivity passcodeActivity = ((PasscodeTextWatcher) this.context).activity;
                // Payload is the expected passcode, compared as exact text with the input.
                if (passcodeActivity.binding.passcodeInput.getText().toString().equals((String) this.payload)) {
                    passcodeActivity.binding.lockIcon.setImageDrawable(ContextCompat.getDrawable(passcodeActivity.activity, R.drawable.lock_open));
                    // On a match, the open-lock icon shows for 250 ms before the mode-0 follow-up
                    // task runs on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new PasscodeTask(((PasscodeTextWatcher) this.context), 0), 250);
                } else {
                    Object vibrator = passcodeActivity.activity.getSystemService("vibrator");
                    // Android 8.0 and later use the effect from VibrationPatterns; older versions
                    // fall back to a fixed 100 ms vibration.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ((Vibrator) vibrator).vibrate(VibrationPatterns.createEffect());
                    } else {
                        ((Vibrator) vibrator).vibrate(100);
                    }
                    passcodeActivity.binding.dotsLayout.startAnimation(AnimationUtils.loadAnimation(passcodeActivity.activity, R.anim.zoom_bounce));
                    // Input is re-enabled and cleared so the user can retry, and extra supplies
                    // the drawable that resets all four dots.
                    passcodeActivity.binding.passcodeInput.setEnabled(true);
                    passcodeActivity.binding.passcodeInput.setText("");
                    passcodeActivity.binding.titleText.setText("Incorrect Passcode");
                    passcodeActivity.binding.titleText.setTextColor(ContextCompat.getColor(passcodeActivity.activity, R.color.error_text));
                    passcodeActivity.binding.firstDot.setImageDrawable(((ColorDrawable) this.extra));
                    passcodeActivity.binding.secondDot.setImageDrawable(((ColorDrawable) this.extra));
                    passcodeActivity.binding.thirdDot.setImageDrawable(((ColorDrawable) this.extra));
                    passcodeActivity.binding.fourthDot.setImageDrawable(((ColorDrawable) this.extra));
                    // A Handler built without arguments binds to the looper of the thread running
                    // this task, so run must execute on a looper thread. After one second, the
                    // mode-1 follow-up task runs.
                    new Handler().postDelayed(new PasscodeTask(((PasscodeTextWatcher) this.context), 1), 1000);
                }
                return;
            }
            case 10: {
                TradeLoader tradeLoader = (TradeLoader) this.context;
                // Kinds 10 and 11 differ only in adapter type, monthly summaries versus daily
                // records. Extra is the item list, and an empty list reveals the empty view.
                tradeLoader.binding.tradeList.setAdapter((MonthlySummaryAdapter) this.payload);
                tradeLoader.binding.loadingView.setVisibility(View.GONE);
                if (((ArrayList) this.extra).size() == 0) {
                    tradeLoader.binding.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            case 11: {
                TradeLoader tradeLoader = (TradeLoader) this.context;
                tradeLoader.binding.tradeList.setAdapter((DailyRecordAdapter) this.payload);
                tradeLoader.binding.loadingView.setVisibility(View.GONE);
                if (((ArrayList) this.extra).size() == 0) {
                    tradeLoader.binding.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            case 12: {
                TradeLoader tradeLoader = (TradeLoader) this.context;
                // Kind 12 shows the period formatted from payload and extra, clears the list and
                // shows the loading view. The month tab gets the selected colors and the year and
                // range tabs get the unselected ones.
                tradeLoader.binding.periodText.setText(((SimpleDateFormat) this.payload).format((Date) this.extra));
                tradeLoader.binding.tradeList.setAdapter(null);
                tradeLoader.binding.emptyView.setVisibility(View.GONE);
                tradeLoader.binding.loadingView.setVisibility(View.VISIBLE);
                ViewMoreTradesActivity tradesActivity = tradeLoader.activity;
                int color = ContextCompat.getColor(tradesActivity, R.color.selected_green);
                tradeLoader.binding.monthCard.setCardBackgroundColor(color);
                color = ContextCompat.getColor(tradesActivity, R.color.tab_card_unselected);
                tradeLoader.binding.yearCard.setCardBackgroundColor(color);
                color = ContextCompat.getColor(tradesActivity, R.color.tab_card_unselected);
                tradeLoader.binding.rangeCard.setCardBackgroundColor(color);
                color = ContextCompat.getColor(tradesActivity, R.color.tab_label_selected);
                tradeLoader.binding.monthLabel.setTextColor(color);
                color = ContextCompat.getColor(tradesActivity, R.color.tab_label_unselected);
                tradeLoader.binding.yearLabel.setTextColor(color);
                color = ContextCompat.getColor(tradesActivity, R.color.tab_label_unselected);
                tradeLoader.binding.rangeLabel.setTextColor(color);
                return;
            }
            case 13: {
                DateTargetLoader dateTargetLoader = (DateTargetLoader) this.context;
                // Kinds 13 and 14 run the same steps: attach the goal adapter, hide progress, and
                // show or hide the empty view depending on whether extra is empty.
                dateTargetLoader.binding.recycler.setAdapter((GoalAdapter) this.payload);
                dateTargetLoader.binding.progress.setVisibility(View.GONE);
                if (((ArrayList) this.extra).size() == 0) {
                    dateTargetLoader.binding.emptyView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    dateTargetLoader.binding.emptyView.setVisibility(View.GONE);
                    return;
                }
            }
            case 14: {
                DateTargetLoader dateTargetLoader = (DateTargetLoader) this.context;
                dateTargetLoader.binding.recycler.setAdapter((GoalAdapter) this.payload);
                dateTargetLoader.binding.progress.setVisibility(View.GONE);
                if (((ArrayList) this.extra).size() == 0) {
                    dateTargetLoader.binding.emptyView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    dateTargetLoader.binding.emptyView.setVisibility(View.GONE);
                    return;
                }
            }
            default: {
                DateTargetLoader dateTargetLoader = (DateTargetLoader) this.context;
                // The same reset as kind 12, but for the goals screen and taking colors from the
                // loader's own context.
                dateTargetLoader.binding.periodText.setText(((SimpleDateFormat) this.payload).format((Date) this.extra));
                dateTargetLoader.binding.recycler.setAdapter(null);
                dateTargetLoader.binding.emptyView.setVisibility(View.GONE);
                dateTargetLoader.binding.progress.setVisibility(View.VISIBLE);
                Context context = dateTargetLoader.context;
                int color = ContextCompat.getColor(context, R.color.selected_green);
                dateTargetLoader.binding.monthCard.setCardBackgroundColor(color);
                color = ContextCompat.getColor(context, R.color.tab_card_unselected);
                dateTargetLoader.binding.yearCard.setCardBackgroundColor(color);
                color = ContextCompat.getColor(context, R.color.tab_card_unselected);
                dateTargetLoader.binding.rangeCard.setCardBackgroundColor(color);
                color = ContextCompat.getColor(context, R.color.tab_label_selected);
                dateTargetLoader.binding.monthLabel.setTextColor(color);
                color = ContextCompat.getColor(context, R.color.tab_label_unselected);
                dateTargetLoader.binding.yearLabel.setTextColor(color);
                color = ContextCompat.getColor(context, R.color.tab_label_unselected);
                dateTargetLoader.binding.rangeLabel.setTextColor(color);
                return;
            }
        }
    }

    /**
     * Argument order is context, payload, extra, then kind, which differs from the field order.
     */
    public TaskDispatcher(Object context, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
        this.extra = extra;
    }
}
