/*
 * Tests the trade history screen end to end under Robolectric. openHistory starts the splash, then
 * the main screen, then the history with the exact Intent the trades tab fires. It waits for both
 * loader threads and idles the main looper so loaded data is on screen. Each test stores trades
 * with date codes from code(), then drives previous and next, the year card, the range date picker
 * or back, and reads rows after forcing a layout of the list. The last test opens the day screen
 * from a history row and uses the kept ActivityController to stop and restart the history,
 * checking that needsRefresh makes it reload.
 */
package cypto.trade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;

import app.galritia.TradeDatabase;
import app.settings.TradesFragment;
import app.trade.TradeRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The trade history screen (issue 9), opened as a person does: the app starts, the trades tab's
 * "All trades" control starts ViewMoreTradesActivity with its own Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewMoreTradesActivityTest {

    private TradeDatabase db;
    private MainActivity main;
    /**
     * Kept from openHistory so a test can move the history through pause, stop, restart and
     * resume.
     */
    private ActivityController<ViewMoreTradesActivity> controller;

    @Before
    public void setUp() {
        // A static on MainActivity, set before any screen starts, so every expected amount uses
        // "$".
        MainActivity.currencySymbol = "$";
        db = new TradeDatabase(RuntimeEnvironment.getApplication());
    }

    private static int code(Calendar calendar, int day) {
        // Works on a clone, so the caller's Calendar keeps its day; 15 March 2024 gives "240315"
        // and so 240315.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return Integer.parseInt(new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(c.getTime()));
    }

    private void trade(int dateCode, String time, int type, double pnl) {
        // Strike 0 and no note; the TradeID is the date code, a dot and the HHmmss time, as on the
        // day screen.
        db.insertTrade(new TradeRecord(Double.parseDouble(dateCode + "." + time), dateCode, type, 0, pnl, "", 0));
    }

    private static String label(String pattern, Calendar c) {
        // Uses the default locale, so the expected month and day labels follow the locale the test
        // runs in.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    /** Starts the app, taps "All trades" on the trades tab and opens the history with that Intent. */
    private ViewMoreTradesActivity openHistory() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main screen is built from the Intent the splash started, so start-up follows the
        // app's own path.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        TradesFragment tab = (TradesFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Waits for the tab's loader thread so its rows exist before firstRow is tapped.
        tab.loader.join();
        tab.binding.firstRow.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The Intent must target the history screen before it is used to build it.
        assertEquals(ViewMoreTradesActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ViewMoreTradesActivity.class, intent).setup();
        ViewMoreTradesActivity history = controller.get();
        // Joining the history's loader and then idling the main looper puts the loaded data on the
        // views before any test reads them.
        history.loader.join();
        ShadowLooper.idleMainLooper();
        return history;
    }

    private static RecyclerView laidOut(ViewMoreTradesActivity history) {
        RecyclerView list = history.binding.tradeList;
        // Without measure and layout the RecyclerView has no child views to read; a fixed 1000 x
        // 4000 leaves room for every row these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** Date and net of each day row (item_main_trade: itemDate, then the net). */
    private static List<String> dayRows(ViewMoreTradesActivity history) {
        RecyclerView list = laidOut(history);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(i);
            // Child 1 of each row is read as the net, so a change in the order of the row's views
            // breaks this cast or text.
            rows.add(text(row, R.id.itemDate) + " " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The loading dialog the range card shows under the picker: the last one shown before it. */
    private static Dialog loadingUnder(MaterialDatePicker<?> picker) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans newest first and skips only the picker's own dialog; if nothing else is shown it
        // gives null and the caller's isShowing throws.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) != picker.getDialog()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static void clickDay(GridView grid, String day) {
        // Only cells laid out in the grid are searched, and the text must equal the day, so "1"
        // never matches "10".
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell instanceof TextView && ((TextView) cell).getText().toString().equals(day)) {
                // The adapter position is the first visible position plus the child index, e.g. 0
                // + 12 = 12, passed with its item id as a real tap would.
                int position = grid.getFirstVisiblePosition() + i;
                grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static GridView monthGrid(View view) {
        // Matches the Material library's month grid by simple class name and accepts it only when
        // shown, so a hidden grid is passed over.
        if (view.getClass().getSimpleName().equals("MaterialCalendarGridView") && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order: the first shown grid found wins.
                GridView grid = monthGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void monthViewShowsTheDaysAndPreviousMovesBackAMonth() throws Exception {
        Calendar now = Calendar.getInstance();
        Calendar before = (Calendar) now.clone();
        before.add(Calendar.MONTH, -1);
        // A 100 profit and a 30 loss on the 1st of this month, and a 45 loss on the 4th of last
        // month.
        trade(code(now, 1), "093000", 1, 100);
        trade(code(now, 1), "101500", 0, 30);
        trade(code(before, 4), "120000", 0, 45);

        ViewMoreTradesActivity history = openHistory();
        assertEquals(label("MMM yyyy", now), history.binding.periodText.getText().toString());
        assertEquals("$ 70.00", history.binding.netPnlText.getText().toString());
        // Both of this month's trades fall on the 1st, so one day row shows 100 - 30 = 70.
        assertEquals(List.of(label("01 MMM yyyy", now) + " $ 70.00"), dayRows(history));

        history.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(label("MMM yyyy", before), history.binding.periodText.getText().toString());
        assertEquals("- $ 45.00", history.binding.netPnlText.getText().toString());
        assertEquals(List.of(label("04 MMM yyyy", before) + " - $ 45.00"), dayRows(history));

        // A month without trades shows the no-data view.
        history.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, history.binding.emptyView.getVisibility());
        assertEquals(0, history.binding.tradeList.getAdapter().getItemCount());
    }

    @Test
    public void previousAndNextWrapTheYearAtJanuaryAndDecember() throws Exception {
        Calendar now = Calendar.getInstance();
        ViewMoreTradesActivity history = openHistory();
        // MONTH is 0-based, so MONTH + 1 taps end on December of last year; in March (2) three
        // taps go Feb, Jan, Dec.
        for (int i = 0; i <= now.get(Calendar.MONTH); i++) {
            history.binding.previousButton.performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("Dec " + (now.get(Calendar.YEAR) - 1), history.binding.periodText.getText().toString());
        // One tap forward from December reaches January of the following year.
        history.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Jan " + now.get(Calendar.YEAR), history.binding.periodText.getText().toString());
    }

    @Test
    public void yearViewListsItsMonthsAndTappingOneShowsItsDays() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar january = Calendar.getInstance();
        january.set(year, Calendar.JANUARY, 1);
        Calendar february = (Calendar) january.clone();
        february.set(Calendar.MONTH, Calendar.FEBRUARY);
        // January 10th profit 100, January 12th loss 30, February 3rd loss 45, all in the current
        // year.
        trade(code(january, 10), "093000", 1, 100);
        trade(code(january, 12), "093000", 0, 30);
        trade(code(february, 3), "093000", 0, 45);

        ViewMoreTradesActivity history = openHistory();
        history.binding.yearCard.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(year), history.binding.periodText.getText().toString());
        // Year net: 100 - 30 - 45 = 25.
        assertEquals("$ 25.00", history.binding.netPnlText.getText().toString());
        RecyclerView list = laidOut(history);
        // One row per month with trades, newest month first, so February is child 0 and January
        // child 1.
        assertEquals(2, list.getChildCount());
        View janRow = list.getChildAt(1);
        assertEquals(label("MMMM yyyy", february), text(list.getChildAt(0), R.id.date_text));
        assertEquals("- $ 45.00", text(list.getChildAt(0), R.id.amount_text));
        assertEquals(label("MMMM yyyy", january), text(janRow, R.id.date_text));
        assertEquals("1", text(janRow, R.id.summary_count));
        assertEquals("1", text(janRow, R.id.summary_name));
        // Month rows put "+ " before a positive net; the month view's day rows do not.
        assertEquals("+ $ 70.00", text(janRow, R.id.amount_text));

        history.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(year - 1), history.binding.periodText.getText().toString());
        // The year before has no trades and shows the empty view.
        assertEquals(View.VISIBLE, history.binding.emptyView.getVisibility());
        history.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(year), history.binding.periodText.getText().toString());

        // Tapping the January row switches to January's month view, filterMode 0.
        laidOut(history).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, history.filterMode);
        assertEquals(label("MMM yyyy", january), history.binding.periodText.getText().toString());
        assertEquals("$ 70.00", history.binding.netPnlText.getText().toString());
        // Days come newest first: the 12th's loss before the 10th's profit.
        assertEquals(List.of(label("12 MMM yyyy", january) + " - $ 30.00",
                label("10 MMM yyyy", january) + " $ 100.00"), dayRows(history));
    }

    @Test
    public void rangePickedInTheDatePickerShowsTheDaysInIt() throws Exception {
        Calendar now = Calendar.getInstance();
        // Trades on the 8th, the 12th (loss 30 and profit 10) and the 25th, so only the 12th falls
        // inside the 10th to 20th picked below.
        trade(code(now, 8), "093000", 1, 100);
        trade(code(now, 12), "093000", 0, 30);
        trade(code(now, 12), "101500", 1, 10);
        trade(code(now, 25), "093000", 0, 45);

        ViewMoreTradesActivity history = openHistory();
        history.binding.rangeCard.performClick();
        ShadowLooper.idleMainLooper();
        MaterialDatePicker<?> picker =
                (MaterialDatePicker<?>) history.getSupportFragmentManager().findFragmentByTag("DATE_PICKER");
        Dialog loading = loadingUnder(picker);
        // A loading dialog stays up while the picker is open.
        assertTrue(loading.isShowing());
        // The picker opens on this month: tap the 10th and the 20th, then OK.
        GridView grid = monthGrid(picker.getDialog().getWindow().getDecorView());
        clickDay(grid, "10");
        clickDay(grid, "20");
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();

        // Confirming closes the loading dialog and removes the picker fragment.
        assertFalse(loading.isShowing());
        assertNull(history.getSupportFragmentManager().findFragmentByTag("DATE_PICKER"));
        // A picked range gives filterMode 2, against 0 for the month view.
        assertEquals(2, history.filterMode);
        assertEquals(label("10 MMM yyyy", now) + " - " + label("20 MMM yyyy", now),
                history.binding.periodText.getText().toString());
        // Only the 12th counts: -30 + 10 = -20.
        assertEquals("- $ 20.00", history.binding.netPnlText.getText().toString());
        assertEquals(List.of(label("12 MMM yyyy", now) + " - $ 20.00"), dayRows(history));
        // Previous is hidden while a range is shown.
        assertEquals(View.GONE, history.binding.previousButton.getVisibility());
    }

    @Test
    public void cancellingThePickerClosesItAndKeepsTheMonth() throws Exception {
        ViewMoreTradesActivity history = openHistory();
        String month = history.binding.periodText.getText().toString();
        // The first round uses the picker's cancel button and the second cancels its dialog as
        // back does; each must close the loading dialog and remove the fragment.
        for (int i = 0; i < 2; i++) {
            history.binding.rangeCard.performClick();
            ShadowLooper.idleMainLooper();
            MaterialDatePicker<?> picker =
                    (MaterialDatePicker<?>) history.getSupportFragmentManager().findFragmentByTag("DATE_PICKER");
            Dialog loading = loadingUnder(picker);
            assertTrue(loading.isShowing());
            if (i == 0) {
                picker.getDialog().findViewById(com.google.android.material.R.id.cancel_button).performClick();
            } else {
                picker.getDialog().cancel(); // back
            }
            ShadowLooper.idleMainLooper();
            assertFalse(loading.isShowing());
            assertNull(history.getSupportFragmentManager().findFragmentByTag("DATE_PICKER"));
        }
        // Neither round changes the mode or the month shown.
        assertEquals(0, history.filterMode);
        assertEquals(month, history.binding.periodText.getText().toString());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        ViewMoreTradesActivity history = openHistory();
        history.binding.backLayout.performClick();
        // Advances the looper's clock by 100 ms so tasks posted with a delay up to that also run
        // before the check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(history.isFinishing());
    }

    @Test
    public void returningAfterATradeIsDeletedOnTheDayScreenReloadsTheCurrentView() throws Exception {
        Calendar now = Calendar.getInstance();
        // A 100 profit at 09:30 and a 30 loss at 10:15, both on the 1st.
        trade(code(now, 1), "093000", 1, 100);
        trade(code(now, 1), "101500", 0, 30);

        ViewMoreTradesActivity history = openHistory();
        // Row 0 is the 1st; tapping it starts the day screen, whose Intent is taken next.
        laidOut(history).getChildAt(0).performClick();
        Intent day = shadowOf(history).getNextStartedActivity();
        // Stops the history as the day screen covering it would.
        controller.pause().stop();
        ViewDateActivity dayScreen = Robolectric.buildActivity(ViewDateActivity.class, day).setup().get();
        // Waits for the day screen's loading thread before its list is laid out and read.
        dayScreen.loadingThread.join();
        ShadowLooper.idleMainLooper();
        RecyclerView trades = dayScreen.binding.tradeList;
        trades.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        trades.layout(0, 0, 1000, 2000);
        trades.getChildAt(0).performClick(); // the 10:15 loss
        // cancel_delete in the details dialog deletes the trade, which must set needsRefresh.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivity.instance.needsRefresh);

        // Restarting the history reloads it and clears needsRefresh; with the loss gone the net is
        // 100.
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(MainActivity.instance.needsRefresh);
        assertEquals("$ 100.00", history.binding.netPnlText.getText().toString());
        assertEquals(List.of(label("01 MMM yyyy", now) + " $ 100.00"), dayRows(history));

        // In the year view the year is loaded again.
        history.binding.yearCard.performClick();
        ShadowLooper.idleMainLooper();
        // A 40 loss on the 2nd goes straight into the database and needsRefresh is set by hand, so
        // only a reload of the year can show it.
        trade(code(now, 2), "093000", 0, 40);
        MainActivity.instance.needsRefresh = true;
        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        // Year net 100 - 40 = 60; without a reload it would still read 100.
        assertEquals("$ 60.00", history.binding.netPnlText.getText().toString());
    }
}
