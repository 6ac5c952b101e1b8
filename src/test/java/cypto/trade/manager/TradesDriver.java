package cypto.trade.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.galritia.TradeDatabase;
import app.trade.TradeRecord;
import app.settings.TradesFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the trades tab and the day screen as a person would, from the app's own start. */
public final class TradesDriver {

    private TradesDriver() {
    }

    private static int trades;

    /** Stores a trade, as the app stores it, on the given day of the month {@code monthsBack} months before this one. */
    public static int trade(int monthsBack, int day, int type, double pnl) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsBack);
        c.set(Calendar.DAY_OF_MONTH, day);
        int dateCode = Integer.parseInt(new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(c.getTime()));
        new TradeDatabase(RuntimeEnvironment.getApplication())
                .insertTrade(new TradeRecord(dateCode + ++trades / 1e6, dateCode, type, 100, pnl, "", 0));
        return dateCode;
    }

    public static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
    }

    /** SplashActivity as the launcher starts it, then the MainActivity it opens. */
    public static ActivityController<MainActivity> startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        tradesTab(main.get());
        return main;
    }

    /** The first tab, once its loader has posted the month net and the recent days. */
    public static TradesFragment tradesTab(MainActivity main) {
        for (int i = 0; i < 500; i++) {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TradesFragment && ((TradesFragment) f).loader != null) {
                    join(((TradesFragment) f).loader);
                    ShadowLooper.idleMainLooper();
                    return (TradesFragment) f;
                }
            }
            ShadowLooper.idleMainLooper();
            sleep();
        }
        throw new AssertionError("the trades tab was not shown");
    }

    /** Opens the day screen with the Intent the app started, once its loader is done. */
    public static ActivityController<ViewDateActivity> openDay(Intent started) {
        ActivityController<ViewDateActivity> day = Robolectric.buildActivity(ViewDateActivity.class, started).setup();
        join(day.get().loadingThread);
        settle();
        return day;
    }

    /** The day screen for a date, reached from its row on the trades tab. */
    public static ActivityController<ViewDateActivity> openDayFromTab(int dateCode) {
        MainActivity main = startApp().get();
        RecyclerView rows = tradesTab(main).binding.recycler;
        lay(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((app.callbacks2.DailyRecord) ((app.trade.list.DailyRecordAdapter) rows.getAdapter()).items.get(i)).dateCode == dateCode) {
                rows.getChildAt(i).performClick();
                return openDay(shadowOf(main).getNextStartedActivity());
            }
        }
        throw new AssertionError("no row for " + dateCode);
    }

    /** Runs what the main looper has, including the app's short postDelayed steps. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    public static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        lay(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Picks a date in the DatePickerDialog just opened and presses OK. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Rows of a query on the app's database as "a/b/c;a/b/c". */
    public static String rows(String sql) {
        Cursor c = new TradeDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            sb.append(sb.length() == 0 ? "" : ";");
            for (int i = 0; i < c.getColumnCount(); i++) {
                sb.append(i == 0 ? "" : "/").append(c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? String.valueOf(c.getDouble(i)) : c.getString(i));
            }
        }
        c.close();
        return sb.toString();
    }

    private static void join(Thread thread) {
        try {
            thread.join(5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
