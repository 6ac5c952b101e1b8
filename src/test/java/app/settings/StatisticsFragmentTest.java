/*
 * Robolectric tests that seed the trade database, start the app through its splash screen and read
 * the statistics tab's figures, legend and pie chart. Each test inserts trades with trade(), then
 * calls openTab(), then calls shows() before asserting, because the figures arrive from a loader
 * thread and are only delivered once the main looper runs. The fields db, main, tabs and view are
 * filled in that order and shared by the helpers. The period spinner drives the cases: position 0
 * is the starting period, 1 covers the whole year and 2 opens a custom date range.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.tabs.TabLayout;

import app.galritia.TradeDatabase;
import app.trade.TradeRecord;
import app.ui.binding.ChartBindingBase;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The statistics tab, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    private TradeDatabase db;
    private MainActivity main;
    private TabLayout tabs;
    private ChartBindingBase view;
    private final Calendar now = Calendar.getInstance();

    @Before
    public void setUp() {
        // Clearing the static instance keeps an activity from an earlier test from being seen, and
        // the "$" symbol fixes the prefix of every expected amount such as "$ 0.00".
        MainActivity.instance = null;
        MainActivity.currencySymbol = "$";
        db = new TradeDatabase(RuntimeEnvironment.getApplication());
    }

    /** A day of this year, in this month or (otherMonth) in another one. */
    private int day(boolean otherMonth) {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int month = now.get(Calendar.MONTH) + 1;
        if (otherMonth) {
            // Another month is January, or December when the current month is January, so it
            // always stays within this year.
            month = month == 1 ? 12 : 1;
        }
        // Builds a yyMMdd date code for the 15th of the chosen month, e.g. year 2024 and month 3
        // give "24" + "0315" = 240315.
        return Integer.parseInt(new SimpleDateFormat("yy", Locale.getDefault()).format(now.getTime())
                + String.format(Locale.US, "%02d15", month));
    }

    /**
     * JUnit makes a new instance for each test, so this counter restarts at 0 and gives each trade
     * of a test its own id.
     */
    private int id;

    private void trade(int dateCode, int type, double pnl) {
        // The id is the date code plus the counter in hundredths, e.g. 240315.01 then 240315.02;
        // the expected figures show type 1 counted as a profit and 0 as a loss.
        db.insertTrade(new TradeRecord(dateCode + ++id / 100.0, dateCode, type, 0, pnl, "", 0));
    }

    private void openTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is started with the intent the splash screen launched, as it would be on a
        // real start.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        // Running the looper lets the tab change and the fragment's creation finish before the
        // fragment is looked up by its "f2" tag.
        ShadowLooper.idleMainLooper();
        view = ((StatisticsFragment) main.getSupportFragmentManager().findFragmentByTag("f2")).binding;
    }

    /** Waits for the loader thread until the trade count shows. */
    private void shows(String trades) throws InterruptedException {
        // Polls every 10 ms for up to 5 s, running the main looper each pass so that results
        // posted from the loader thread reach the views.
        for (long end = System.currentTimeMillis() + 5000; !view.legendText.getText().toString().equals(trades); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                fail("shows " + view.legendText.getText() + ", not " + trades);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The six text views hold, in order: net, win rate, profit count, profit total, loss count and
     * loss total.
     */
    private void assertFigures(String net, String winRate, String profits, String profitTotal, String losses, String lossTotal) {
        assertEquals(net, view.titleText.getText().toString());
        assertEquals(winRate, view.subtitleText.getText().toString());
        assertEquals(profits, view.unitText.getText().toString());
        assertEquals(profitTotal, view.totalText.getText().toString());
        assertEquals(losses, view.valueText.getText().toString());
        assertEquals(lossTotal, view.footerText.getText().toString());
    }

    /**
     * Values are compared exactly (delta 0); slice 0 is the profit and slice 1 the loss, and the
     * profit slice must use the positive colour.
     */
    private void assertPie(float profit, float loss) {
        PieDataSet slices = view.pieChart.getData().getDataSet();
        assertEquals(2, slices.getEntryCount());
        assertEquals(profit, slices.getEntryForIndex(0).getValue(), 0);
        assertEquals(loss, slices.getEntryForIndex(1).getValue(), 0);
        assertEquals(main.getColor(R.color.color_positive), (int) slices.getColors().get(0));
    }

    @Test
    public void showsThisMonthWithoutTradesThenThisYearWithTrades() throws Exception {
        // All three trades fall in another month, so the starting period shows none of them and
        // only the year view counts them.
        trade(day(true), 1, 150);
        trade(day(true), 1, 300);
        trade(day(true), 0, 50);
        openTab();

        shows("Trades (0)");
        assertFigures("$ 0.00", "Win rate 0%", "Profits (0)", "$ 0.00", "Losses (0)", "$ 0.00");
        assertPie(0, 0);

        view.periodSpinner.setSelection(1);
        shows("Trades (3)");
        // Net is 150 + 300 − 50 = 400; 2 wins out of 3 give 66%, so the rate is cut off and not
        // rounded up to 67.
        assertFigures("$ 400.00", "Win rate 66%", "Profits (2)", "$ 450.00", "Losses (1)", "$ 50.00");
        assertPie(450, 50);
    }

    @Test
    public void netLossShowsInLossColourAndChangedTradesShowWhenTheTabIsShownAgain() throws Exception {
        trade(day(false), 1, 100);
        trade(day(false), 0, 250.5);
        trade(day(false), 0, 30);
        openTab();

        shows("Trades (3)");
        // Net is 100 − 250.5 − 30 = −180.50 and is shown with a leading minus; 1 win out of 3
        // gives 33%.
        assertFigures("- $ 180.50", "Win rate 33%", "Profits (1)", "$ 100.00", "Losses (2)", "$ 280.50");
        assertEquals(main.getColor(R.color.color_negative), view.titleText.getCurrentTextColor());
        // The loss slice is expected to be 280 even though the loss total is 280.50.
        assertPie(100, 280);

        // A trade saved elsewhere raises chartChanged, as the app's trade screens do.
        trade(day(false), 1, 500);
        // Without this flag the test does not expect the tab to reload; switching to tab 0 and
        // back then has to show the fourth trade.
        MainActivity.instance.chartChanged = true;
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        shows("Trades (4)");
        // Net is 600 − 280.5 = 319.50; 2 wins out of 4 give 50%, and the title turns back to the
        // positive colour.
        assertFigures("$ 319.50", "Win rate 50%", "Profits (2)", "$ 600.00", "Losses (2)", "$ 280.50");
        assertEquals(main.getColor(R.color.color_positive), view.titleText.getCurrentTextColor());
    }

    private MaterialDatePicker<?> pickCustomRange() {
        // Position 2 opens a date range picker in the fragment's child manager under the tag
        // "DATE_PICKER"; idling the looper lets that dialog fragment commit before the lookup.
        view.periodSpinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        StatisticsFragment fragment = (StatisticsFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
        return (MaterialDatePicker<?>) fragment.getChildFragmentManager().findFragmentByTag("DATE_PICKER");
    }

    @Test
    public void customRangeShowsItsTradesAndCancelGoesBackToThisMonth() throws Exception {
        trade(day(true), 1, 120);
        openTab();
        // The trade is in another month, so the starting period shows 0.
        shows("Trades (0)");

        pickCustomRange().getView().findViewById(com.google.android.material.R.id.cancel_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, view.periodSpinner.getSelectedItemPosition());
        // Cancelling must put the spinner back on position 0 and must leave the listener's loading
        // dialog closed.
        assertEquals(false, ((DateSpinnerListener) view.periodSpinner.getOnItemSelectedListener()).dialog.isShowing());

        View picker = pickCustomRange().getView();
        Dialog loading = ((DateSpinnerListener) view.periodSpinner.getOnItemSelectedListener()).dialog;
        // While the picker is open, the listener's loading dialog is already showing.
        assertEquals(true, loading.isShowing());
        // Toggling the header switches the picker to typed text input.
        picker.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        ShadowLooper.idleMainLooper();
        // The typed dates are MM/dd/yyyy, from the 1st to the 20th of the month with the trade.
        String month = String.valueOf(day(true)).substring(2, 4) + "/";
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(now.getTime());
        ((TextInputLayout) picker.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_range_start)).getEditText().setText(month + "01/" + year);
        ((TextInputLayout) picker.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_range_end)).getEditText().setText(month + "20/" + year);
        ShadowLooper.idleMainLooper();
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        shows("Trades (1)");
        assertEquals("$ 120.00", view.titleText.getText().toString());
        // Confirming the range loads its one trade and closes the loading dialog.
        assertEquals(false, loading.isShowing());
    }
}
