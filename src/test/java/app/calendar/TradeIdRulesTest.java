/*
 * Builds trades whose ids follow the app's date-point-time form, opens their day through the
 * TradesDriver helpers, and checks that the list, the details dialog, the edit dialog and the day
 * loader's codes all agree with that id. Edits are saved through the same dialogs. The rows of the
 * Trades and Date tables are then read back as text to see where each trade ended up. Each test
 * starts from a TradeDatabase opened on the Robolectric application.
 */
package app.calendar;

import static cypto.trade.manager.TradesDriver.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import app.galritia.TradeDatabase;
import app.trade.TradeRecord;
import app.trade.list.DetailViewHolder;

import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the day screen rests on: a trade's id yyMMdd.HHmmss (a double) reads back to its own
 * date and time, and an edit that moves a trade to another day leaves it only there.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeIdRulesTest {
    private TradeDatabase db;

    @Before
    public void setUp() {
        db = new TradeDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Trailing zeros of the time vanish in the double: 240315 with "143000" gives 240315.143,
     * while "000507" gives 240315.000507, which is why the stored ids read back that way.
     */
    private void trade(int dateCode, String time, int type, double pnl) {
        // the id as the app builds it: the date code, a point, HHmmss
        db.insertTrade(new TradeRecord(Double.parseDouble(dateCode + "." + time), dateCode, type, 0, pnl, "", 0));
    }

    private static String label(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the details of a row and then its edit dialog; returns "details|edit date|edit time". */
    private static String detailsAndEdit(ViewDateActivity day, int position) {
        // Clicking the row opens the details dialog, and its confirm button opens the edit dialog,
        // which is read from ShadowDialog only after settle().
        row(day.binding.tradeList, position).itemView.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        String shown = label(details, R.id.date_text);
        details.findViewById(R.id.confirm_button).performClick();
        settle();
        Dialog edit = ShadowDialog.getLatestDialog();
        return shown + "|" + label(edit, R.id.date_text) + "|" + label(edit, R.id.time_text);
    }

    private static void saveEdit() {
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        settle();
    }

    @Test
    public void tradesAtMidnightHourAndRoundTimeReadBackToTheirOwnDateAndTime() {
        trade(240315, "000507", 0, 50);
        trade(240315, "143000", 1, 80);
        ViewDateActivity day = openDayFromTab(240315).get();
        TradeDateLoader loader = day.loadingThread;

        // The list is newest first: the 14:30 trade is row 0 and the 00:05 trade is row 1.
        assertEquals("14:30", ((DetailViewHolder) row(day.binding.tradeList, 0)).binding.timeText.getText().toString());
        assertEquals("00:05", ((DetailViewHolder) row(day.binding.tradeList, 1)).binding.timeText.getText().toString());

        assertEquals("15 Mar 2024, 12:05 AM|15 Mar 2024|12:05 AM", detailsAndEdit(day, 1));
        assertEquals(240315, loader.baseCode);
        // The time code is HHmmss taken as an int, so 000507 loses its leading zeros and becomes
        // 507.
        assertEquals(507, loader.timeCode);
        saveEdit();
        assertEquals("15 Mar 2024, 02:30 PM|15 Mar 2024|02:30 PM", detailsAndEdit(day, 0));
        // Opening the other row's edit moves the loader's time code to that trade.
        assertEquals(143000, loader.timeCode);
        saveEdit();

        // saved unchanged, both stay on their day under their own ids
        assertEquals("240315.143/240315;240315.000507/240315", rows("SELECT TradeID, DateCode FROM Trades ORDER BY TradeID DESC"));
        // Two saves without changes still leave two rows, so a save replaces the trade instead of
        // adding one.
        assertEquals(2, day.binding.tradeList.getAdapter().getItemCount());
    }

    @Test
    public void anEditThatMovesATradeToAnotherDayLeavesItOnlyThere() {
        trade(240315, "143000", 1, 1234.5);
        trade(240315, "093000", 0, 20);
        ViewDateActivity day = openDayFromTab(240315).get();

        detailsAndEdit(day, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.date_text).performClick();
        // The month is zero-based here: 2 is March, as the label check below confirms.
        pickDate(2024, 2, 20);
        assertEquals("20 Mar 2024", label(edit, R.id.date_text));
        edit.findViewById(R.id.save_button).performClick();
        settle();

        // The moved trade keeps its time and type but takes the new day in both its id and its
        // DateCode (240320.143), and no copy stays on 240315.
        assertEquals("240315.093/240315/0;240320.143/240320/1", rows("SELECT TradeID, DateCode, Type FROM Trades ORDER BY TradeID"));
        // 240315 keeps its Date row because the 09:30 trade is still on it.
        assertEquals("240315;240320", rows("SELECT DateCode FROM Date ORDER BY DateCode"));
        assertEquals(1, day.binding.tradeList.getAdapter().getItemCount());
        // Only the type 0 trade of 20 is left, so the day shows a net loss.
        assertEquals("- $ 20.00", day.binding.netPnlText.getText().toString());

        ViewDateActivity moved = openDayFromTab(240320).get();
        assertEquals(1, moved.binding.tradeList.getAdapter().getItemCount());
        assertEquals("$ 1,234.50", moved.binding.netPnlText.getText().toString());
    }
}
