/*
 * Robolectric tests of the Excel export screen, reached by selecting MainActivity's fourth tab and
 * clicking its securityLayout row. The screen keeps the chosen month as a startDate and endDate
 * pair of integer day codes, which is changed through a DatePickerDialog. Export asks for a
 * document through ACTION_CREATE_DOCUMENT, writes a one-sheet .xls file of per-day wins, losses
 * and PNL for the trades in that range, and reports the outcome by toast. Trades are seeded with
 * TradesDriver.trade before the screen opens, and the written file is read back with Apache POI.
 */
package cypto.trade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cypto.trade.manager.TradesDriver.trade;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.galritia.TradeDatabase;

/** Issue 11: the Excel report, opened from the settings tab's row 13. */
@RunWith(RobolectricTestRunner.class)
public class ExportExcelActivityTest {

    /**
     * Holds the documents the picker returns; the folder is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void resetStatics() {
        // currencySymbol is static, so it is reset to a known value before each test.
        MainActivity.currencySymbol = "$";
    }

    private ExportExcelActivity openFromSettings() {
        // Tab index 3 is the settings tab; idling lets its content lay out before the row is
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.securityLayout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExportExcelActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so a new activity is built from it.
        return Robolectric.buildActivity(ExportExcelActivity.class, next).setup().get();
    }

    /** Picks the file in the document picker and waits for the export's toast. */
    private String export(ExportExcelActivity activity, File file) throws Exception {
        activity.findViewById(R.id.export_button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // The suggested file name is the month label plus .xls.
        assertEquals(((TextView) activity.findViewById(R.id.date)).getText() + ".xls", picker.getStringExtra(Intent.EXTRA_TITLE));
        // Reuses the PDF test's resolver hook, so the returned Uri writes to the temporary file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(ExportPdfActivityTest.document(file)));
        assertTrue(activity.progressDialog.isShowing());
        // While the export runs, the progress dialog shows and the export button is hidden.
        assertEquals(View.INVISIBLE, activity.exportButton.getVisibility());
        // The export completes asynchronously, so this polls up to 500 times, 10 ms apart (about 5
        // s in all), until a toast appears.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Back at rest whatever the outcome.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.exportButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        return ShadowToast.getTextOfLatestToast();
    }

    private DatePickerDialog openMonthPicker(ExportExcelActivity activity, TextView label) {
        label.performClick();
        assertTrue(activity.progressDialog.isShowing());
        assertFalse(label.isEnabled());
        ShadowLooper.idleMainLooper();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void choosesMonth() {
        ExportExcelActivity activity = openFromSettings();
        TextView label = activity.findViewById(R.id.date);
        Calendar now = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(now.getTime()), label.getText().toString());
        String yyMM = new SimpleDateFormat("yyMM").format(now.getTime());
        // Both bounds are the month as yyMM followed by 00 and 99, which brackets every day code
        // within the month.
        assertEquals(Integer.parseInt(yyMM + "00"), activity.startDate);
        assertEquals(Integer.parseInt(yyMM + "99"), activity.endDate);

        int lastYear = now.get(Calendar.YEAR) - 1;
        DatePickerDialog picker = openMonthPicker(activity, label);
        // Day 17 has no effect, because only the year and month are used: March of last year gives
        // (lastYear % 100) × 10000 + 300 through + 399.
        picker.updateDate(lastYear, Calendar.MARCH, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("March " + lastYear, label.getText().toString());
        assertEquals((lastYear % 100) * 10000 + 300, activity.startDate);
        assertEquals((lastYear % 100) * 10000 + 399, activity.endDate);
        assertTrue(label.isEnabled());
        assertFalse(activity.progressDialog.isShowing());

        // Cancelling must still re-enable the label and hide the progress dialog, and the last
        // chosen month must remain.
        picker = openMonthPicker(activity, label);
        picker.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(label.isEnabled());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("March " + lastYear, label.getText().toString());
    }

    @Test
    public void exportsOneRowPerDayWithTrades() throws Exception {
        // As the assertions show, the arguments are months back, day of month, 1 for a win or 0
        // for a loss, and the amount; the single trade one month back must be left out.
        int first = trade(0, 1, 1, 150);
        trade(0, 1, 0, 40);
        int second = trade(0, 2, 0, 25.5);
        trade(1, 3, 1, 999);
        ExportExcelActivity activity = openFromSettings();
        File file = new File(tmp.getRoot(), "month.xls");
        assertEquals("Excel file successfully created!", export(activity, file));

        TradeDatabase db = new TradeDatabase(activity);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            assertEquals(1, workbook.getNumberOfSheets());
            // A last row index of 2 means a header plus two day rows; day 2 comes before day 1, so
            // the newest day comes first.
            assertEquals(2, sheet.getLastRowNum());
            Row header = sheet.getRow(0);
            assertEquals("Date Wins Losses PNL", header.getCell(0).getStringCellValue() + " " + header.getCell(1).getStringCellValue()
                    + " " + header.getCell(2).getStringCellValue() + " " + header.getCell(3).getStringCellValue());
            Row row = sheet.getRow(1);
            assertEquals(db.formatDate(second), row.getCell(0).getStringCellValue());
            assertEquals(0, row.getCell(1).getNumericCellValue(), 0);
            assertEquals(1, row.getCell(2).getNumericCellValue(), 0);
            // A loss is written as a negative amount, so 25.5 becomes −25.5.
            assertEquals(-25.5, row.getCell(3).getNumericCellValue(), 1e-9);
            row = sheet.getRow(2);
            assertEquals(db.formatDate(first), row.getCell(0).getStringCellValue());
            assertEquals(1, row.getCell(1).getNumericCellValue(), 0);
            assertEquals(1, row.getCell(2).getNumericCellValue(), 0);
            // Day 1 has one win of 150 and one loss of 40, giving a net of 110.
            assertEquals(110, row.getCell(3).getNumericCellValue(), 1e-9);
        }
    }

    @Test
    public void monthWithoutTradesWritesNothing() throws Exception {
        trade(1, 3, 1, 50);
        ExportExcelActivity activity = openFromSettings();
        File file = new File(tmp.getRoot(), "empty.xls");
        assertEquals("No data available for selected period!", export(activity, file));
        // Only last month has a trade, so nothing is written and the picked file is never created.
        assertFalse(file.exists());
    }

    @Test
    public void unwritableDocumentSaysSo() throws Exception {
        trade(0, 1, 1, 50);
        ExportExcelActivity activity = openFromSettings();
        // The parent directories don't exist, so the resolver's supplier returns null and the
        // screen shows its generic error toast.
        File file = new File(tmp.getRoot(), "missing/dir/month.xls");
        assertEquals("Something went wrong! Please contact customer support.", export(activity, file));
    }

    @Test
    public void backClosesScreen() {
        ExportExcelActivity activity = openFromSettings();
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
