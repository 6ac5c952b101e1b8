/*
 * Calls TradeDatabase directly on a Robolectric database. Inserting a trade creates its Date,
 * Month and Year rows, and deleting a day's last trade removes them. Type 1 trades count as profit
 * and type 0 trades as loss in the day and range sums, and formatPnl puts the sign before the
 * currency.
 */
package app.galritia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.trade.DateFilter;
import app.trade.TradeRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TradeDatabaseTest {
    private TradeDatabase db;

    @Before
    public void open() {
        db = new TradeDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Counts every row of the named table and closes the cursor before returning.
     */
    private int count(String table) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void insertCreatesParentRowsAndDeletePrunesThem() {
        db.insertTrade(new TradeRecord(240105.101500, 240105, 1, 0, 150, "", 0));
        db.insertTrade(new TradeRecord(240105.111500, 240105, 0, 0, 50, "", 0));
        assertTrue(db.hasDate(240105));
        assertTrue(db.hasMonth(202401));
        assertEquals(1, count("Year"));
        // deleteTrade returns 0 while another trade is still on 240105 and 1 when the last one
        // goes; only after that are the Date, Month and Year rows gone.
        assertEquals(0, db.deleteTrade(240105, 240105.1015));
        assertTrue(db.hasDate(240105));
        assertEquals(1, db.deleteTrade(240105, 240105.1115));
        assertFalse(db.hasDate(240105));
        assertFalse(db.hasMonth(202401));
        assertEquals(0, count("Year"));
    }

    @Test
    public void sumsCountType1AsProfitAndType0AsLoss() {
        db.insertTrade(new TradeRecord(240105.1, 240105, 1, 0, 150, "", 0));
        db.insertTrade(new TradeRecord(240105.2, 240105, 0, 0, 200, "", 0));
        db.insertTrade(new TradeRecord(240106.1, 240106, 1, 0, 30, "", 0));
        DateFilter day = db.getDayStats(240105);
        assertEquals(1, day.totalProfitTrades);
        assertEquals(1, day.totalLossTrades);
        assertEquals(-50, day.dayNetPnl, 1e-9);
        // From 240100 to 240199, profit is 150 + 30 = 180, loss is 200 and net is -20; the range
        // array writes the loss as "- 200.00" but the net as "-20.00".
        assertEquals(-20, db.getNetPnl(240100, 240199), 1e-9);
        assertArrayEquals(new String[] {"180.00", "- 200.00", "-20.00"}, db.getRangeTotals(240100, 240199));
    }

    @Test
    public void formatPnlSigns() {
        assertEquals("- $ 1,234.50", db.formatPnl(-1234.5));
        assertEquals("+ $ 1,234.50", db.formatPnl(1234.5));
        // Zero takes the plus sign.
        assertEquals("+ $ 0.00", db.formatPnl(0));
    }
}
