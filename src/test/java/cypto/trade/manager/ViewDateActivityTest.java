/*
 * Drives the single-day screen under Robolectric. Each test stores trades for one fixed date code
 * straight into a TradeDatabase, opens that day through the trades tab with the TradesDriver
 * helpers, then taps the screen's buttons, menus and dialogs. It checks both the screen's texts
 * and the stored rows, which rows returns with columns joined by '/' and rows by ';'. Trades carry
 * a TradeID built from the date code and an HHmmss time, and the list is expected newest first.
 * Tests that change data first clear MainActivity's four change flags, so that assertFlagsRaised
 * can only pass if the action under test raised them.
 */
package cypto.trade.manager;

import static cypto.trade.manager.TradesDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.galritia.TradeDatabase;
import app.trade.TradeRecord;
import app.trade.list.DetailViewHolder;
import app.ui.binding.ItemBinding;
import app.ui.binding.ScreenBindingBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the day screen, reached from the day's row on the trades tab. */
@RunWith(RobolectricTestRunner.class)
public class ViewDateActivityTest {
    /**
     * Date code in yyMMdd form, which the screen shows as 15 Mar 2024; trade() files every trade
     * under it.
     */
    private static final int DAY = 240315;
    private TradeDatabase db;

    @Before
    public void setUp() {
        // Made anew in setUp on the Robolectric application; tests write to it through insertTrade
        // and through raw SQL.
        db = new TradeDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * The TradeID is the double parsed from DAY, a dot and the HHmmss time, so "093000" gives
     * 240315.093 because trailing zeros vanish. A later time always gives a larger ID. In the
     * asserts Type 1 shows as Profit and 0 as Loss, and pnl is passed unsigned for both.
     */
    private void trade(String time, int type, double strike, double pnl, String note) {
        db.insertTrade(new TradeRecord(Double.parseDouble(DAY + "." + time), DAY, type, strike, pnl, note, 0));
    }

    private static ItemBinding tradeRow(ViewDateActivity day, int position) {
        // Reads the row at the given list position through TradesDriver.row; the cast fails if
        // that holder is not a DetailViewHolder.
        return ((DetailViewHolder) row(day.binding.tradeList, position)).binding;
    }

    private static String figures(ScreenBindingBase b) {
        // Joins net, profit count, profit total, loss count and loss total with '|', so one
        // assertEquals checks all five and a failure prints every figure.
        return b.netPnlText.getText() + "|" + b.profitCountText.getText() + "|" + b.profitTotalText.getText() + "|"
                + b.lossCountText.getText() + "|" + b.lossTotalText.getText();
    }

    private static void resetFlags() {
        MainActivity m = MainActivity.instance;
        // Runs after openDayFromTab in each caller, so whatever opening the day did to these flags
        // does not count toward assertFlagsRaised.
        m.tradesChanged = m.summaryChanged = m.chartChanged = m.needsRefresh = false;
    }

    private static void assertFlagsRaised() {
        MainActivity m = MainActivity.instance;
        // A single flag left false fails the test.
        assertTrue(m.tradesChanged && m.summaryChanged && m.chartChanged && m.needsRefresh);
    }

    @Test
    public void viewShowsDateNetCountsTargetLimitAndTradesNewestFirst() {
        // A 09:30 profit of 50 and a 15:15 loss of 150, so the 15:15 loss must come first in the
        // list.
        trade("093000", 1, 0, 50, "breakout");
        trade("151500", 0, 0, 150, "");
        // Relies on insertTrade having made the Date row for DAY; without that row nothing is
        // updated and the target checks fail.
        db.getWritableDatabase().execSQL("UPDATE Date SET Target = 200, TradeLimit = 5 WHERE DateCode = " + DAY);
        ViewDateActivity day = openDayFromTab(DAY).get();
        ScreenBindingBase b = day.binding;

        assertEquals("15 Mar 2024", b.dateText.getText().toString());
        // Net is 50 - 150 = -100, shown with a leading minus; the loss total carries a minus too,
        // the profit total none.
        assertEquals("- $ 100.00|Profits (1)|$ 50.00|Losses (1)|- $ 150.00", figures(b));
        assertEquals(ContextCompat.getColor(day, R.color.loss), b.netPnlText.getCurrentTextColor());
        assertEquals(View.VISIBLE, b.targetLayout.getVisibility());
        // With a negative net the progress text reads 0.00, not -100.00; the target of 200 is also
        // the bar's maximum.
        assertEquals("0.00/200.00", b.targetText.getText().toString());
        assertEquals(200, b.progressBar.getMax());
        // Two stored trades against a limit of five.
        assertEquals("2/5", b.limitText.getText().toString());

        ItemBinding first = tradeRow(day, 0);
        assertEquals("15:15|Loss|- 150.00", first.timeText.getText() + "|" + first.typeText.getText() + "|" + first.amountText.getText());
        // An empty note hides the note line instead of leaving it blank.
        assertEquals(View.GONE, first.noteText.getVisibility());
        ItemBinding second = tradeRow(day, 1);
        assertEquals("09:30|Profit|+ 50.00|breakout", second.timeText.getText() + "|" + second.typeText.getText() + "|"
                + second.amountText.getText() + "|" + second.noteText.getText());
    }

    @Test
    public void aDayWithoutTradesSaysNoData() {
        // the trades tab offers today even without trades
        ViewDateActivity day = openDayFromTab(today()).get();
        assertEquals("No data available!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, day.binding.tradeList.getAdapter().getItemCount());
        // With nothing stored the net reads "$ 0.00" with no sign, yet the loss total still reads
        // "- $ 0.00".
        assertEquals("$ 0.00|Profits (0)|$ 0.00|Losses (0)|- $ 0.00", figures(day.binding));
        // No target or limit is set, so both views are hidden.
        assertEquals(View.GONE, day.binding.targetLayout.getVisibility());
        assertEquals(View.GONE, day.binding.limitText.getVisibility());
    }

    @Test
    public void fabAddStoresAProfitNowAndPutsItOnTop() {
        // One 09:30 loss of 20 for the new trade to sit above.
        trade("093000", 0, 0, 20, "");
        ViewDateActivity day = openDayFromTab(DAY).get();
        resetFlags();

        day.binding.fabAdd.performClick();
        settle();
        // The truedays choice in the first dialog leads to the profit entry dialog checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.truedays).performClick();
        settle();
        Dialog entry = ShadowDialog.getLatestDialog();
        assertEquals("Enter Profit", ((TextView) entry.findViewById(R.id.title_text)).getText().toString());
        EditText amount = entry.findViewById(R.id.amount_edit);
        // An empty amount puts an error on the field and stores nothing.
        entry.findViewById(R.id.save_button).performClick();
        assertEquals("Please Enter The Amount!", String.valueOf(amount.getError()));
        // Two separators are rejected, while "30,5" below is taken as 30.5, so a single comma
        // serves as the decimal point.
        amount.setText("1,2.5");
        entry.findViewById(R.id.save_button).performClick();
        assertEquals("Invalid number!", String.valueOf(amount.getError()));
        amount.setText("30,5");
        entry.findViewById(R.id.save_button).performClick();
        settle();

        assertFalse(entry.isShowing());
        // 30.50 profit - 20.00 loss = 10.50 net.
        assertEquals("$ 10.50|Profits (1)|$ 30.50|Losses (1)|- $ 20.00", figures(day.binding));
        assertEquals(2, day.binding.tradeList.getAdapter().getItemCount());
        assertEquals("Profit|+ 30.50", tradeRow(day, 0).typeText.getText() + "|" + tradeRow(day, 0).amountText.getText());
        // The old loss keeps TradeID 240315.093, and the one profit row is filed under DAY with
        // Pnl 30.5; its TradeID is not checked.
        assertEquals("240315.093;" + DAY + "/1/30.5", rows("SELECT TradeID FROM Trades WHERE Type = 0") + ";"
                + rows("SELECT DateCode, Type, Pnl FROM Trades WHERE Type = 1"));
        assertFlagsRaised();
    }

    @Test
    public void menuAddTradeStoresDirectionAmountStrikeNoteAndTime() {
        // A 100 profit so that the loss added below leaves a mixed day.
        trade("093000", 1, 0, 100, "");
        ViewDateActivity day = openDayFromTab(DAY).get();
        resetFlags();

        day.binding.menuButton.performClick();
        settle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.menu_add_trade, 0);
        Dialog add = ShadowDialog.getLatestDialog();
        // The add dialog opened from the menu carries the screen's day.
        assertEquals("15 Mar 2024", ((TextView) add.findViewById(R.id.date_text)).getText().toString());
        // falsedays makes the trade a loss, as the stored Type 0 below shows.
        add.findViewById(R.id.falsedays).performClick();
        add.findViewById(R.id.time_text).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(11, 5);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper after confirming lets anything the clock's button posted run
        // before the time field is read.
        ShadowLooper.idleMainLooper();
        // The time field uses a 12-hour clock with AM/PM.
        assertEquals("11:05 AM", ((TextView) add.findViewById(R.id.time_text)).getText().toString());
        EditText amount = add.findViewById(R.id.amount_edit);
        EditText strike = add.findViewById(R.id.strike_edit);
        amount.setText("1,2.5");
        add.findViewById(R.id.save_button).performClick();
        assertEquals("Invalid number!", String.valueOf(amount.getError()));
        amount.setText("40");
        // A lone "." in strike is rejected even though the amount is now valid.
        strike.setText(".");
        add.findViewById(R.id.save_button).performClick();
        assertEquals("Invalid number!", String.valueOf(strike.getError()));
        // After a failed check the dialog stays open and save stays enabled, so the entry can be
        // retried.
        assertTrue(add.isShowing() && add.findViewById(R.id.save_button).isEnabled());
        // Nothing is stored until every field is valid.
        assertEquals("", rows("SELECT * FROM Trades WHERE Type = 0"));
        strike.setText("3,5");
        ((EditText) add.findViewById(R.id.note_edit)).setText("scalp");
        add.findViewById(R.id.save_button).performClick();
        settle();

        assertFalse(add.isShowing());
        // The ID must begin 240315.1105 from the chosen 11:05; the regex allows up to two more
        // digits because trailing zeros drop out when the double is printed.
        assertTrue(rows("SELECT TradeID FROM Trades WHERE Type = 0").matches("240315\\.1105\\d{0,2}"));
        // Strike "3,5" is stored as 3.5 and the amount as an unsigned 40 with Type 0.
        assertEquals(DAY + "/0/3.5/40/scalp", rows("SELECT DateCode, Type, Strike, Pnl, Note FROM Trades WHERE Type = 0"));
        // 100 profit - 40 loss = 60 net.
        assertEquals("$ 60.00|Profits (1)|$ 100.00|Losses (1)|- $ 40.00", figures(day.binding));
        assertEquals("Loss|- 40.00|scalp", tradeRow(day, 0).typeText.getText() + "|" + tradeRow(day, 0).amountText.getText()
                + "|" + tradeRow(day, 0).noteText.getText());
        assertFlagsRaised();
    }

    @Test
    public void detailsShowTheTradeAndEditUpdatesItInPlace() {
        // The 14:30 profit of 1234.5 with strike 12 heads the list, so row 0 below is this trade.
        trade("143000", 1, 12, 1234.5, "swing");
        trade("093000", 1, 0, 10, "");
        ViewDateActivity day = openDayFromTab(DAY).get();
        resetFlags();

        tradeRow(day, 0).getRoot().performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // Details show the amount with a thousands separator and a "+" before the currency, the
        // strike in delete_pair, the note in delete_notes and the date with a 12-hour time.
        assertEquals("+$ 1,234.50|$ 12.00|swing|15 Mar 2024, 02:30 PM",
                ((TextView) details.findViewById(R.id.amount_text)).getText() + "|" + ((TextView) details.findViewById(R.id.delete_pair)).getText()
                        + "|" + ((TextView) details.findViewById(R.id.delete_notes)).getText() + "|" + ((TextView) details.findViewById(R.id.date_text)).getText());
        details.findViewById(R.id.confirm_button).performClick();
        settle();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog is prefilled with two decimals and no thousands separator.
        assertEquals("1234.50", ((EditText) edit.findViewById(R.id.amount_edit)).getText().toString());
        assertEquals("12.00", ((EditText) edit.findViewById(R.id.strike_edit)).getText().toString());
        edit.findViewById(R.id.falsedays).performClick();
        ((EditText) edit.findViewById(R.id.note_edit)).setText("cut");
        EditText amount = edit.findViewById(R.id.amount_edit);
        EditText strike = edit.findViewById(R.id.strike_edit);
        // A lone "," in strike is rejected and keeps the dialog open.
        strike.setText(",");
        edit.findViewById(R.id.save_button).performClick();
        assertEquals("Invalid number!", String.valueOf(strike.getError()));
        assertTrue(edit.isShowing());
        // A thousands separator makes the amount invalid here, although the details dialog showed
        // it that way.
        amount.setText("1,234.50");
        edit.findViewById(R.id.save_button).performClick();
        assertEquals("Invalid number!", String.valueOf(amount.getError()));
        amount.setText("1234.50");
        strike.setText("12.00");
        edit.findViewById(R.id.save_button).performClick();
        settle();

        assertFalse(edit.isShowing());
        // The edited trade keeps TradeID 240315.143, so it was updated in place, now Type 0 with
        // note "cut"; the 09:30 trade is unchanged.
        assertEquals("240315.143/240315/0/12/1234.5/cut;240315.093/240315/1/0/10/",
                rows("SELECT TradeID, DateCode, Type, Strike, Pnl, Note FROM Trades ORDER BY TradeID DESC"));
        assertEquals("Loss|- 1,234.50", tradeRow(day, 0).typeText.getText() + "|" + tradeRow(day, 0).amountText.getText());
        // 10 profit - 1234.50 loss = -1224.50 net.
        assertEquals("- $ 1,224.50|Profits (1)|$ 10.00|Losses (1)|- $ 1,234.50", figures(day.binding));
        assertFlagsRaised();
    }

    @Test
    public void deleteRemovesTheTradeAndTheLastOneClosesTheDay() {
        // A 14:30 profit of 80, listed first, and a 09:30 loss of 30.
        trade("143000", 1, 0, 80, "");
        trade("093000", 0, 0, 30, "");
        ViewDateActivity day = openDayFromTab(DAY).get();
        resetFlags();

        tradeRow(day, 0).getRoot().performClick();
        // The details dialog's cancel_delete view deletes the trade, as the rows left below show.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_delete).performClick();
        settle();
        assertEquals("240315.093", rows("SELECT TradeID FROM Trades"));
        assertEquals(1, day.binding.tradeList.getAdapter().getItemCount());
        // Only the 30 loss is left, so net and loss total are both -30 and the profit count drops
        // to 0.
        assertEquals("- $ 30.00|Profits (0)|$ 0.00|Losses (1)|- $ 30.00", figures(day.binding));
        assertFlagsRaised();
        assertFalse(day.isFinishing());

        tradeRow(day, 0).getRoot().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_delete).performClick();
        settle();
        // Deleting the last trade of a day without a target also removes its Date row, and the
        // screen finishes with a toast.
        assertEquals("", rows("SELECT * FROM Trades") + rows("SELECT * FROM Date"));
        assertTrue(day.isFinishing());
        assertEquals("No data available for selected date!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheLastTradeKeepsADayThatHasATarget() {
        trade("143000", 1, 0, 80, "");
        // A target is what keeps the Date row when the day's last trade goes.
        db.getWritableDatabase().execSQL("UPDATE Date SET Target = 200 WHERE DateCode = " + DAY);
        ViewDateActivity day = openDayFromTab(DAY).get();

        tradeRow(day, 0).getRoot().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_delete).performClick();
        settle();
        assertEquals("", rows("SELECT * FROM Trades"));
        // The Date row keeps its target of 200, and the screen stays open on an empty list.
        assertEquals(DAY + "/200", rows("SELECT DateCode, Target FROM Date"));
        assertFalse(day.isFinishing());
        assertEquals(0, day.binding.tradeList.getAdapter().getItemCount());
    }

    @Test
    public void targetAndLimitAreSetFromTheFabAndClearedFromTheMenu() {
        // Profit 300 and loss 100 give the net of 200 checked against the target.
        trade("143000", 1, 0, 300, "");
        trade("093000", 0, 0, 100, "");
        ViewDateActivity day = openDayFromTab(DAY).get();
        resetFlags();

        day.binding.fabSettings.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.target_edit)).setText("500");
        ((EditText) dialog.findViewById(R.id.limit_edit)).setText("3");
        ((EditText) dialog.findViewById(R.id.target_edit)).setText("1,2.5");
        dialog.findViewById(R.id.save_button).performClick();
        assertEquals("Invalid number!", String.valueOf(((EditText) dialog.findViewById(R.id.target_edit)).getError()));
        ((EditText) dialog.findViewById(R.id.target_edit)).setText("500");
        dialog.findViewById(R.id.save_button).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // The limit typed before the failed save is stored along with the corrected target.
        assertEquals("3/500", rows("SELECT TradeLimit, Target FROM Date"));
        assertEquals(View.VISIBLE, day.binding.targetLayout.getVisibility());
        assertEquals("200.00/500.00", day.binding.targetText.getText().toString());
        // Progress equals the net of 200, against the target of 500.
        assertEquals(200, day.binding.progressBar.getProgress());
        assertEquals("2/3", day.binding.limitText.getText().toString());
        // Only summaryChanged is checked after a target change.
        assertTrue(MainActivity.instance.summaryChanged);

        day.binding.menuButton.performClick();
        settle();
        // menu_day_target reopens the same dialog, prefilled from the stored values.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_day_target, 0);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("500", ((EditText) dialog.findViewById(R.id.target_edit)).getText().toString());
        assertEquals("3", ((EditText) dialog.findViewById(R.id.limit_edit)).getText().toString());
        // clear_button stores 0 for both, which hides the target row and the limit text.
        dialog.findViewById(R.id.clear_button).performClick();
        settle();
        assertEquals("0/0", rows("SELECT TradeLimit, Target FROM Date"));
        assertEquals(View.GONE, day.binding.targetLayout.getVisibility());
        assertEquals(View.GONE, day.binding.limitText.getVisibility());
    }
}
