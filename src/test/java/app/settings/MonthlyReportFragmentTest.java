/*
 * Opens the targets tab the way the app starts (SplashActivity, then MainActivity, then tab 1)
 * after writing trades, daily targets (Date rows) and monthly targets (Month rows) straight into
 * the database for the current month, so the lists are filled whatever day the test runs. The
 * tests read the list in its two modes: month mode shows the month's daily targets and year mode
 * the year's monthly targets. They also move between periods, and add, edit and remove targets
 * through the FAB sheets and long-press dialogs, checking both the rows and the stored Target
 * values. Every click idles the main looper and lays the list out again, because rows are read as
 * child views.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.galritia.TradeDatabase;
import app.trade.TradeRecord;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.SplashActivity;
import cypto.trade.manager.ViewDateActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The targets tab, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyReportFragmentTest {
    private TradeDatabase db;
    private MainActivity main;
    private MonthlyReportFragment tab;
    /**
     * All codes are derived from this one instant, so the day, month and year codes agree with
     * each other throughout a test.
     */
    private final Date now = new Date();
    /**
     * For example, a run in month 2403 gives yyMM "2403", a monthCode of 202403 and a year of
     * 2024.
     */
    private final String yyMM = new SimpleDateFormat("yyMM", Locale.getDefault()).format(now);
    private final int monthCode = Integer.parseInt(new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(now));
    private final int year = monthCode / 100;

    @Before
    public void setUp() {
        // The static fields are reset so the test starts with no earlier MainActivity instance and
        // "$" as the currency.
        MainActivity.instance = null;
        MainActivity.currencySymbol = "$";
        db = new TradeDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns day d of the current month as yyMMdd: "2403" and d = 1 give 240301. Locale.US keeps
     * the padded digits ASCII.
     */
    private int day(int d) {
        return Integer.parseInt(yyMM + String.format(Locale.US, "%02d", d));
    }

    private void trade(int dateCode, int type, double pnl) {
        // The id is the date code plus .1 for a loss or .2 for a profit (type 0 or 1), so one
        // trade of each type fits on a day, e.g. 240301.2.
        db.insertTrade(new TradeRecord(dateCode + 0.1 + type / 10.0, dateCode, type, 0, pnl, "", 0));
    }

    private void dayTarget(int dateCode, double target) {
        // Writes the Date row directly as DateCode, 0, Target and the month code from
        // TradeDatabase.monthCodeOf. INSERT OR REPLACE overwrites any row a trade already created
        // for that day.
        db.getWritableDatabase().execSQL("INSERT OR REPLACE INTO Date VALUES (?, 0, ?, ?)",
                new Object[] {dateCode, target, TradeDatabase.monthCodeOf(dateCode)});
        // The connection is closed after each direct write, as it is in stored(), so the next
        // access opens the database again.
        db.close();
    }

    private void monthTarget(int code, double target) {
        // The Month columns are MonthCode, the year (202403 / 100 = 2024) and Target.
        db.getWritableDatabase().execSQL("INSERT OR REPLACE INTO Month VALUES (?, ?, ?)", new Object[] {code, code / 100, target});
        db.close();
    }

    private double stored(String table, String key, int code) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT Target FROM " + table + " WHERE " + key + " = " + code, null);
        // A value of -1 means there is no row at all, so a deleted row (-1) can be told apart from
        // a kept row whose target was cleared to 0.
        double target = c.moveToFirst() ? c.getDouble(0) : -1;
        c.close();
        db.close();
        return target;
    }

    /** SplashActivity → MainActivity → the targets tab, its first list loaded. */
    private void openTab() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built from the intent that SplashActivity started, so it receives
        // whatever that start passes.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // The tab is looked up by the tag "f1", which belongs to the fragment at position 1.
        tab = (MonthlyReportFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        // Waits for the tab's loader thread to end; idle() then runs the main looper and lays the
        // rows out.
        tab.loader.join();
        idle();
    }

    private void idle() {
        ShadowLooper.idleMainLooper();
        RecyclerView list = tab.binding.recycler;
        // The list is measured and laid out at 1080×1920 by hand so its rows exist as child views
        // for getChildAt and findViewById.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private int rows() {
        // Returns -1 while no adapter is set, so a missing adapter fails the 0-row checks instead
        // of passing them.
        return tab.binding.recycler.getAdapter() == null ? -1 : tab.binding.recycler.getAdapter().getItemCount();
    }

    private View row(int i) {
        return tab.binding.recycler.getChildAt(i);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void idleFor(long ms) {
        // Advances the main looper's clock by ms and then lays out the list, for steps the tests
        // wait on, such as the 200 ms after the chooser before the sheet is read.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        idle();
    }

    @Test
    public void listsDailyTargetsAndMonthlyTargetsOfTheYear() throws Exception {
        trade(day(1), 1, 150);
        dayTarget(day(1), 100);
        trade(day(2), 0, 50);
        dayTarget(day(2), 200);
        monthTarget(monthCode, 1000);
        openTab();

        assertEquals(new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(now), tab.binding.periodText.getText().toString());
        assertEquals(2, rows());
        // Row 0 is day 2, a 50 loss against a 200 target, so its badge is hidden; row 1 is day 1,
        // a 150 profit over a 100 target, so its badge shows.
        assertEquals("-50.00/200.00", text(row(0), R.id.tradeAmount));
        assertEquals(View.GONE, row(0).findViewById(R.id.reachedBadge).getVisibility());
        assertEquals("150.00/100.00", text(row(1), R.id.tradeAmount));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.reachedBadge).getVisibility());
        // Row 1 is the first of the month: today's "dd MMMM yyyy" with the day replaced by 01.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(now).replaceFirst("^\\d\\d", "01"), text(row(1), R.id.date));
        assertEquals(View.GONE, tab.binding.emptyView.getVisibility());

        click(tab.binding.yearCard);
        assertEquals(String.valueOf(year), tab.binding.periodText.getText().toString());
        assertEquals(1, rows());
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(now), text(row(0), R.id.date));
        // Year mode lists the month target, with the month's net of 150 − 50 = 100 against 1,000.
        assertEquals("100.00/1,000.00", text(row(0), R.id.tradeAmount));
        assertEquals(main.getColor(R.color.selected_green), tab.binding.yearCard.getCardBackgroundColor().getDefaultColor());

        click(tab.binding.previousButton);
        assertEquals(String.valueOf(year - 1), tab.binding.periodText.getText().toString());
        // The previous year has no targets, so the empty view shows.
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, tab.binding.emptyView.getVisibility());

        click(tab.binding.nextButton);
        assertEquals(1, rows());
        click(tab.binding.monthCard);
        assertEquals(main.getColor(R.color.selected_green), tab.binding.monthCard.getCardBackgroundColor().getDefaultColor());
        assertEquals(2, rows());
        click(tab.binding.previousButton);
        // The expected label of the previous month, counted back from day 1 of the current one.
        Calendar previous = Calendar.getInstance();
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(previous.getTime()), tab.binding.periodText.getText().toString());
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, tab.binding.emptyView.getVisibility());
    }

    @Test
    public void tappingATargetOpensTheDayOrTheMonthsDailyTargets() throws Exception {
        // Last January as a month code and its 15th as a date code: for year 2024 these are 202301
        // and 230115.
        int lastJanuary = (year - 1) * 100 + 1;
        int januaryDay = Integer.parseInt(String.valueOf(lastJanuary).substring(2) + "15");
        dayTarget(januaryDay, 80);
        monthTarget(lastJanuary, 900);
        dayTarget(day(1), 100);
        openTab();

        click(row(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewDateActivity.class.getName(), intent.getComponent().getClassName());
        // A tap in month mode starts the day screen for that row's date code; only day(1) has a
        // target this month, so it is row 0.
        assertEquals(day(1), intent.getIntExtra("dateCode", 0));
        Robolectric.buildActivity(ViewDateActivity.class, intent).setup();

        click(tab.binding.yearCard);
        click(tab.binding.previousButton);
        assertEquals(1, rows());
        click(row(0));
        // A tap in year mode switches to month mode (0) on that month and lists its daily targets:
        // the 15th, which has no trades, shows 0.00 against 80.00.
        assertEquals(0, tab.mode);
        assertEquals("Jan " + (year - 1), tab.binding.periodText.getText().toString());
        assertEquals(1, rows());
        assertEquals("15 January " + (year - 1), text(row(0), R.id.date));
        assertEquals("0.00/80.00", text(row(0), R.id.tradeAmount));
    }

    /** FAB, the chooser's daily target, a day of this month in the date picker, the amount, Add. */
    private Dialog addDailyTarget(int dayOfMonth, String amount) {
        click(tab.binding.fab);
        click(dialog().findViewById(R.id.btn_1));
        // The sheet is read as the latest dialog only after 200 ms of looper time past the
        // chooser.
        idleFor(200);
        Dialog sheet = dialog();
        click(sheet.findViewById(R.id.date22));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        Calendar c = Calendar.getInstance();
        // The picker is moved to the given day of the current month before OK, so the target falls
        // inside the month the tab shows.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), dayOfMonth);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) sheet.findViewById(R.id.amount)).setText(amount);
        click(sheet.findViewById(R.id.btn_add));
        return sheet;
    }

    /** FAB, the chooser's monthly target, OK on the month picker (this month), the amount, Add. */
    private Dialog addMonthlyTarget(String amount) {
        click(tab.binding.fab);
        click(dialog().findViewById(R.id.btn_2));
        idleFor(200);
        Dialog sheet = dialog();
        click(sheet.findViewById(R.id.date22));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) sheet.findViewById(R.id.amount)).setText(amount);
        click(sheet.findViewById(R.id.btn_add));
        return sheet;
    }

    @Test
    public void addsADailyTargetToANewDayOrADayWithTrades() throws Exception {
        trade(day(4), 1, 80);
        openTab();
        // "250,5" is stored as 250.5, so the comma is taken as the decimal mark.
        Dialog sheet = addDailyTarget(3, "250,5");
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(now).replaceFirst("^\\d\\d", "03"),
                text(sheet.getWindow().getDecorView(), R.id.date22));
        assertFalse(sheet.isShowing());
        Cursor c = db.getReadableDatabase().rawQuery("SELECT Target, MonthCode FROM Date WHERE DateCode = " + day(3), null);
        c.moveToFirst();
        assertEquals(250.5, c.getDouble(0), 1e-9);
        // The new Date row is filed under this month's yyyyMM code.
        assertEquals(monthCode, c.getInt(1));
        c.close();
        db.close();
        assertEquals(1, rows());
        assertEquals("0.00/250.50", text(row(0), R.id.tradeAmount));

        // Day 4 already has a Date row from its trade; the add sets a target on it, and the list
        // now shows that day first, with an 80 profit against a 50 target.
        addDailyTarget(4, "50");
        assertEquals(50, stored("Date", "DateCode", day(4)), 1e-9);
        assertEquals(2, rows());
        assertEquals("80.00/50.00", text(row(0), R.id.tradeAmount));
    }

    @Test
    public void addsAMonthlyTargetThroughTheMonthPicker() throws Exception {
        openTab();
        // "1,2.5" is rejected and the sheet stays open, so it is dismissed by hand before the next
        // try.
        Dialog sheet = addMonthlyTarget("1,2.5");
        assertEquals("Invalid number!", String.valueOf(((EditText) sheet.findViewById(R.id.amount)).getError()));
        assertTrue(sheet.isShowing());
        sheet.dismiss();
        sheet = addMonthlyTarget("500");
        // The month picker's label is "MMM, yyyy" in English, whatever the default locale.
        assertEquals(new SimpleDateFormat("MMM, yyyy", Locale.ENGLISH).format(now), text(sheet.getWindow().getDecorView(), R.id.date22));
        assertFalse(sheet.isShowing());
        assertEquals(500, stored("Month", "MonthCode", monthCode), 1e-9);
        // After a monthly add, the list shows this month's monthly target row.
        assertEquals(1, rows());
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(now), text(row(0), R.id.date));
        assertEquals("0.00/500.00", text(row(0), R.id.tradeAmount));

        addMonthlyTarget("700");
        // A second monthly add for the same month replaces its target: there is still one row, now
        // with 700.
        assertEquals(700, stored("Month", "MonthCode", monthCode), 1e-9);
        assertEquals(1, rows());
    }

    @Test
    public void addingWithoutDateOrMonthOrWithEmptyOrZeroAmountStoresNothing() throws Exception {
        openTab();
        click(tab.binding.fab);
        click(dialog().findViewById(R.id.btn_1));
        idleFor(200);
        Dialog sheet = dialog();
        TextView date = sheet.findViewById(R.id.date22);
        EditText amount = sheet.findViewById(R.id.amount);
        amount.setText("100");
        click(sheet.findViewById(R.id.btn_add));
        // The date is checked first: with an amount but no date, the error is set on the date
        // view.
        assertEquals("Please select a date!", String.valueOf(date.getError()));
        click(date);
        click(((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        amount.setText("");
        click(sheet.findViewById(R.id.btn_add));
        // Empty, zero and malformed amounts each get their own error on the amount field, and the
        // sheet stays open.
        assertEquals("Enter Target!", String.valueOf(amount.getError()));
        amount.setText("0");
        click(sheet.findViewById(R.id.btn_add));
        assertEquals("Target must be grater than 0", String.valueOf(amount.getError()));
        amount.setText("1,2.5");
        click(sheet.findViewById(R.id.btn_add));
        assertEquals("Invalid number!", String.valueOf(amount.getError()));
        assertTrue(sheet.isShowing());

        click(tab.binding.fab);
        click(dialog().findViewById(R.id.btn_2));
        idleFor(200);
        Dialog monthSheet = dialog();
        ((EditText) monthSheet.findViewById(R.id.amount)).setText("100");
        click(monthSheet.findViewById(R.id.btn_add));
        assertEquals("Please select a month!", String.valueOf(((TextView) monthSheet.findViewById(R.id.date22)).getError()));
        assertTrue(monthSheet.isShowing());

        // Nothing was stored: today's Date row and this month's Month row are both missing (-1).
        assertEquals(-1, stored("Date", "DateCode", Integer.parseInt(new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(now))), 0);
        assertEquals(-1, stored("Month", "MonthCode", monthCode), 0);
    }

    private EditText editTarget() {
        // A long press shows the progress dialog, and its confirm button opens the edit dialog
        // that holds targetEdit.
        assertTrue(row(0).performLongClick());
        click(dialog().findViewById(R.id.confirm_button));
        return dialog().findViewById(R.id.targetEdit);
    }

    @Test
    public void longPressShowsTheProgressAndEditsADailyOrMonthlyTarget() throws Exception {
        trade(day(1), 1, 150);
        dayTarget(day(1), 100);
        monthTarget(monthCode, 1000);
        openTab();

        assertTrue(row(0).performLongClick());
        View progress = dialog().getWindow().getDecorView();
        assertEquals(text(row(0), R.id.date), text(progress, R.id.date_text));
        assertEquals("150.00 / ", text(progress, R.id.budget_item_current));
        assertEquals("100.00", text(progress, R.id.budget_item_limit));
        dialog().dismiss();

        EditText target = editTarget();
        // The field is filled with the stored target written as a double, hence "100.0".
        assertEquals("100.0", target.getText().toString());
        target.setText("1,2.5");
        click(target.getRootView().findViewById(R.id.confirmBtn));
        assertEquals("Invalid number!", String.valueOf(target.getError()));
        target.setText("300");
        click(target.getRootView().findViewById(R.id.confirmBtn));
        assertEquals(300, stored("Date", "DateCode", day(1)), 1e-9);
        assertEquals("150.00/300.00", text(row(0), R.id.tradeAmount));

        // In year mode the same long press edits the month's target, and an empty field is refused
        // before the number check.
        click(tab.binding.yearCard);
        target = editTarget();
        assertEquals("1000.0", target.getText().toString());
        target.setText("");
        click(target.getRootView().findViewById(R.id.confirmBtn));
        assertEquals("Please enter your target!", String.valueOf(target.getError()));
        target.setText("1,2.5");
        click(target.getRootView().findViewById(R.id.confirmBtn));
        assertEquals("Invalid number!", String.valueOf(target.getError()));
        target.setText("1500");
        click(target.getRootView().findViewById(R.id.confirmBtn));
        assertEquals(1500, stored("Month", "MonthCode", monthCode), 1e-9);
        assertEquals("150.00/1,500.00", text(row(0), R.id.tradeAmount));
    }

    @Test
    public void removingATargetKeepsADayWithTradesAndAMonthButClearsTheirTarget() throws Exception {
        trade(day(1), 0, 40);
        dayTarget(day(1), 100);
        dayTarget(day(2), 60);
        monthTarget(monthCode, 1000);
        openTab();
        assertEquals(2, rows());

        // Row 0 is day 2, which has no trades, so removing its target deletes its Date row
        // outright (-1).
        row(0).performLongClick();
        click(dialog().findViewById(R.id.cancel_progress));
        assertEquals(-1, stored("Date", "DateCode", day(2)), 0);
        assertEquals(1, rows());
        // Day 1 has a trade, so its Date row stays with Target 0 and drops out of the list.
        row(0).performLongClick();
        click(dialog().findViewById(R.id.cancel_progress));
        assertEquals(0, stored("Date", "DateCode", day(1)), 0);
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, tab.binding.emptyView.getVisibility());

        click(tab.binding.yearCard);
        row(0).performLongClick();
        click(dialog().findViewById(R.id.cancel_progress));
        // The month target is cleared to 0 instead of its Month row being deleted, and a zero
        // target is not listed.
        assertEquals(0, stored("Month", "MonthCode", monthCode), 0);
        assertEquals(0, rows());
    }
}
