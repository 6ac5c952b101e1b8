/*
 * Robolectric tests of MainActivity's first tab: the month's net header, the list of recent days
 * and its footer, the month calendar dialog and the quick-add flow. Trades are written straight
 * into the database with trade() before the app is started through the TradesDriver helpers
 * (startApp, tradesTab, row, settle, rows and others). Assertions then read the views of the tab's
 * binding, the dialogs from ShadowDialog and the activities that get started. Day cells and list
 * rows are found by adapter position. The expected strings show amounts written as "$ 12.00" or "-
 * $ 12.00", and database rows joined with "/".
 */
package app.settings;

import static cypto.trade.manager.TradesDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.galritia.TradeDatabase;
import app.trade.TradeRecord;
import app.trade.list.BindingViewHolder;
import app.trade.list.TransactionViewHolder;
import app.ui.binding.DetailBindingImpl;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;
import cypto.trade.manager.ViewMoreTradesActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: the trades tab, driven from MainActivity's first tab. */
@RunWith(RobolectricTestRunner.class)
public class TradesTabTest {
    private TradeDatabase db;
    /**
     * Today's date code in yyMMdd form, as the driver's today() gives it; tests compare it with
     * stored DateCode values.
     */
    private int today;

    @Before
    public void setUp() {
        db = new TradeDatabase(RuntimeEnvironment.getApplication());
        today = today();
    }

    private void trade(int dateCode, String time, int type, double pnl) {
        // The TradeID is the date code with the time as its fraction, e.g. 240301 and "120000"
        // give 240301.12, and "000507" gives 240301.000507.
        db.insertTrade(new TradeRecord(Double.parseDouble(dateCode + "." + time), dateCode, type, 0, pnl, "", 0));
    }

    private static String[] texts(RecyclerView list, int position) {
        // Reads four texts from a row's binding: the date label, the day's net, its profit and its
        // loss, in the order the expected strings use.
        DetailBindingImpl b = ((BindingViewHolder) row(list, position)).binding;
        return new String[]{b.itemDate.getText().toString(), b.mboundView2.getText().toString(),
                b.mboundView3.getText().toString(), b.mboundView4.getText().toString()};
    }

    private static String todayLabel() {
        // Today's row is labelled "Today - " followed by the date, e.g. "Today - 05 Mar 2024".
        return "Today - " + new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    @Test
    public void monthNetAndRecentDaysNewestFirstAndARowOpensItsDay() {
        trade(today, "143000", 1, 150);
        trade(today, "000507", 0, 200);
        trade(240301, "120000", 1, 20);
        MainActivity main = startApp().get();
        TradesFragment tab = tradesTab(main);

        TextView net = tab.binding.monthNetText;
        // Only today's two trades count toward the month header: 150 − 200 = −50, drawn in
        // red_deep.
        assertEquals("- $ 50.00", net.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.red_deep), net.getCurrentTextColor());
        RecyclerView list = tab.binding.recycler;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(todayLabel() + "|- $ 50.00|$ 150.00|- $ 200.00", String.join("|", texts(list, 0)));
        // The older day comes after today; with no losses its loss column still reads "- $ 0.00".
        assertEquals("01 Mar 2024|$ 20.00|$ 20.00|- $ 0.00", String.join("|", texts(list, 1)));

        list.getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewDateActivity.class.getName(), started.getComponent().getClassName());
        // Clicking a day row opens ViewDateActivity with that day's code as the "dateCode" extra.
        assertEquals(240301, started.getIntExtra("dateCode", 0));
    }

    @Test
    public void todayRowWithoutTradesAndFooterOpensHistory() {
        for (int d = 1; d <= 10; d++) {
            // Ten loss days, 240301 to 240310, each of 5.
            trade(240300 + d, "120000", 0, 5);
        }
        MainActivity main = startApp().get();
        TradesFragment tab = tradesTab(main);

        // None of the ten days counts toward the month net, which stays $ 0.00.
        assertEquals("$ 0.00", tab.binding.monthNetText.getText().toString());
        RecyclerView list = tab.binding.recycler;
        // today's placeholder, the ten days, the footer
        assertEquals(12, list.getAdapter().getItemCount());
        // Today has no trades, yet a row for it with zero figures still leads the list.
        assertEquals(todayLabel() + "|$ 0.00|$ 0.00|- $ 0.00", String.join("|", texts(list, 0)));
        assertEquals("10 Mar 2024", texts(list, 1)[0]);
        // Days are listed newest first, so position 1 is the 10th and position 10 is the 1st.
        assertEquals("01 Mar 2024", texts(list, 10)[0]);

        // Position 11 is the footer; clicking it opens ViewMoreTradesActivity.
        row(list, 11).itemView.performClick();
        assertEquals(ViewMoreTradesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabShowsNewFiguresWhenShownAgainAfterADayChanged() {
        ActivityController<MainActivity> app = startApp();
        TradesFragment tab = tradesTab(app.get());
        // Laying out the list makes its child views exist, so child 0 can be clicked.
        lay(tab.binding.recycler);
        tab.binding.recycler.getChildAt(0).performClick();
        Intent started = shadowOf(app.get()).getNextStartedActivity();
        // Pausing here means the later resume goes through the activity's resume path, as
        // returning from the day screen would.
        app.pause();

        ViewDateActivity day = openDay(started).get();
        day.binding.fabAdd.performClick();
        settle();
        // The dialog that the add button opens offers the option with id truedays; choosing it
        // leads to the amount entry dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.truedays).performClick();
        settle();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.amount_edit)).setText("25");
        entry.findViewById(R.id.save_button).performClick();
        day.finish();
        app.resume();
        settle();

        assertEquals("$ 25.00", tab.binding.monthNetText.getText().toString());
        assertEquals("$ 25.00", texts(tab.binding.recycler, 0)[1]);
        // After the resume reload the figures show the saved 25 and the tradesChanged flag is
        // cleared.
        assertFalse(MainActivity.instance.tradesChanged);
    }

    @Test
    public void monthCalendarShowsDayNetsAndTotalsMovesByMonthAndOpensADay() {
        Calendar now = Calendar.getInstance();
        // Picks a different day of the same month: the 1st, or the 2nd when today is the 1st.
        int otherDay = now.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        // Swaps the last two digits for that day, e.g. 240317 → 240300 + 1 = 240301.
        int otherCode = today / 100 * 100 + otherDay;
        trade(today, "143000", 1, 150);
        trade(otherCode, "090000", 0, 70);
        Calendar prev = (Calendar) now.clone();
        // Moving to the 1st before stepping back a month yields the 1st of the previous month.
        prev.set(Calendar.DAY_OF_MONTH, 1);
        prev.add(Calendar.MONTH, -1);
        int prevCode = Integer.parseInt(new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(prev.getTime()));
        trade(prevCode, "100000", 1, 30);
        MainActivity main = startApp().get();

        tradesTab(main).binding.secondRow.performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        TextView title = calendar.findViewById(R.id.dateView);
        RecyclerView grid = calendar.findViewById(R.id.datesView);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(now.getTime()), title.getText().toString());
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 gives Monday 0 up to
        // Sunday 6; e.g. a month starting on a Wednesday (4) gets (4 + 5) % 7 = 2 leading blanks.
        int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday first
        // The grid holds the leading blanks plus one cell for each day of the month.
        assertEquals(blanks + now.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getItemCount());
        assertEquals("150.00", ((TextView) calendar.findViewById(R.id.totalIncomeAmount)).getText().toString());
        assertEquals("- 70.00", ((TextView) calendar.findViewById(R.id.totalExpenseAmount)).getText().toString());
        // Income 150, expense −70 and difference 80 cover only the current month; the previous
        // month's 30 is left out.
        assertEquals("80.00", ((TextView) calendar.findViewById(R.id.totalDiffAmount)).getText().toString());
        // A day's cell sits at blanks + day − 1, e.g. with 2 blanks the 1st is at position 2.
        TransactionViewHolder lossCell = (TransactionViewHolder) row(grid, blanks + otherDay - 1);
        assertEquals(String.valueOf(otherDay), lossCell.codeView.getText().toString());
        assertEquals("- 70.00", lossCell.amountView.getText().toString());
        // Loss cells use red_text and profit cells use green_text.
        assertEquals(ContextCompat.getColor(main, R.color.red_text), lossCell.amountView.getCurrentTextColor());
        TransactionViewHolder gainCell = (TransactionViewHolder) row(grid, blanks + now.get(Calendar.DAY_OF_MONTH) - 1);
        assertEquals("150.00", gainCell.amountView.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.green_text), gainCell.amountView.getCurrentTextColor());

        calendar.findViewById(R.id.prevDate).performClick();
        settle();
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(prev.getTime()), title.getText().toString());
        // One step back shows the previous month's title and its income of 30.
        assertEquals("30.00", ((TextView) calendar.findViewById(R.id.totalIncomeAmount)).getText().toString());
        calendar.findViewById(R.id.closeCalendar).performClick();
        settle();
        // After closeCalendar the totals are the current month's again (80).
        assertEquals("80.00", ((TextView) calendar.findViewById(R.id.totalDiffAmount)).getText().toString());

        row(grid, blanks + otherDay - 1).itemView.performClick();
        settle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewDateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(otherCode, started.getIntExtra("dateCode", 0));
        // Clicking a day cell opens that day in ViewDateActivity and closes the calendar dialog.
        assertFalse(calendar.isShowing());
    }

    @Test
    public void aBlankCalendarCellBoundIntoADaysCellShowsNothingOfThatDay() {
        cypto.trade.manager.TradesDriver.trade(1, 1, 1, 50);
        cypto.trade.manager.TradesDriver.trade(0, 1, 1, 50);
        MainActivity main = startApp().get();
        tradesTab(main).binding.secondRow.performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // When the month starts on Monday there are no blank cells, so the test moves to the
        // previous month, which must then have at least one.
        if (first.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) { // no blank cell this month
            calendar.findViewById(R.id.prevDate).performClick();
            settle();
            first.add(Calendar.MONTH, -1);
        }
        RecyclerView grid = calendar.findViewById(R.id.datesView);
        // Position (d + 5) % 7 is the cell of the month's first day, which is expected to show "1"
        // and 50.00.
        TransactionViewHolder cell = (TransactionViewHolder) row(grid, (first.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        assertEquals("1|50.00", cell.codeView.getText() + "|" + cell.amountView.getText());

        ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(cell, 0);
        assertEquals("", cell.codeView.getText().toString());
        assertEquals(View.INVISIBLE, cell.amountView.getVisibility());
        assertNull(cell.backgroundLayout.getBackground());
        cell.itemView.performClick();
        settle();
        // A blank cell's click starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void quickAddRefusesAnEmptyAmountAndStoresALossOnThePickedDate() {
        TradesFragment tab = tradesTab(startApp().get());

        tab.binding.fab.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addTransactionDate).performClick();
        settle();
        Dialog entry = ShadowDialog.getLatestDialog();
        // The addTransactionDate option opens the loss entry dialog, headed "Enter Loss".
        assertEquals("Enter Loss", ((TextView) entry.findViewById(R.id.heading)).getText().toString());
        EditText amount = entry.findViewById(R.id.amount_field);
        // Empty text, a lone "." and a lone "," all count as no amount.
        for (String empty : new String[]{"", ".", ","}) {
            amount.setText(empty);
            entry.findViewById(R.id.addButton).performClick();
            assertEquals("Please Enter The Amount!", String.valueOf(amount.getError()));
        }
        amount.setText("1,2.5");
        entry.findViewById(R.id.addButton).performClick();
        assertEquals("Invalid number!", String.valueOf(amount.getError()));
        // Invalid input stores nothing and keeps the dialog open.
        assertEquals("", rows("SELECT * FROM Trades"));
        assertTrue(entry.isShowing());

        entry.findViewById(R.id.date_field).performClick();
        // The month argument is zero-based as in Calendar, so 2 is March, which gives "05 Mar
        // 2024".
        pickDate(2024, 2, 5);
        assertEquals("05 Mar 2024", ((TextView) entry.findViewById(R.id.date_field)).getText().toString());
        // A comma is taken as the decimal separator, so "12,5" is stored as 12.5.
        amount.setText("12,5");
        entry.findViewById(R.id.addButton).performClick();
        settle();

        assertFalse(entry.isShowing());
        // The loss is stored as DateCode 240305, Type 0, Strike 0 and Pnl 12.5, and its TradeID is
        // the date code with a fraction.
        assertEquals("240305/0/0/12.5", rows("SELECT DateCode, Type, Strike, Pnl FROM Trades"));
        assertTrue(rows("SELECT TradeID FROM Trades").matches("240305\\.\\d+"));
        // Position 0 stays today's row, so the new day is at position 1; the month net is
        // unchanged.
        assertEquals("05 Mar 2024", texts(tab.binding.recycler, 1)[0]);
        assertEquals("$ 0.00", tab.binding.monthNetText.getText().toString());
    }

    @Test
    public void quickAddStoresAProfitForTodayAndReloadsTheHeader() {
        TradesFragment tab = tradesTab(startApp().get());

        tab.binding.fab.performClick();
        // The showCalendar option opens the entry for a profit dated today.
        ShadowDialog.getLatestDialog().findViewById(R.id.showCalendar).performClick();
        settle();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.amount_field)).setText("40");
        entry.findViewById(R.id.addButton).performClick();
        settle();

        // The profit is stored with today's code and Type 1.
        assertEquals(today + "/1/40", rows("SELECT DateCode, Type, Pnl FROM Trades"));
        String id = rows("SELECT TradeID FROM Trades");
        assertTrue(id, id.startsWith(today + "."));
        assertEquals("$ 40.00", tab.binding.monthNetText.getText().toString());
        // Only today's row is listed: no older days and no footer.
        assertEquals(1, tab.binding.recycler.getAdapter().getItemCount());
        assertEquals(todayLabel() + "|$ 40.00|$ 40.00|- $ 0.00", String.join("|", texts(tab.binding.recycler, 0)));
    }
}
