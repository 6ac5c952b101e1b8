/*
 * Robolectric tests of the PDF export screen, reached from the fourth tab's privacyLayout row. The
 * screen reports either a single month or a whole year, picked in a chooser dialog with prev,
 * next, ok and cancel buttons, and keeps the month in currentPeriod and the year in
 * selectedOption. Export goes through the document picker and writes per-day or per-month rows of
 * wins, losses and signed PNL. The files are read back with iText's text extractor and content
 * parser to check the title, the row order, the period filtering and the colours of the PNL cells.
 * The document helper is also used by the Excel tests.
 */
package cypto.trade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cypto.trade.manager.TradesDriver.trade;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: the PDF report, opened from the settings tab's row 12. */
@RunWith(RobolectricTestRunner.class)
public class ExportPdfActivityTest {

    /**
     * Holds the written PDFs; the folder is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reference time for the expected labels and for counting months back.
     */
    private final Calendar now = Calendar.getInstance();

    @Before
    public void resetStatics() {
        MainActivity.currencySymbol = "$";
    }

    private ExportPdfActivity openFromSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.privacyLayout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExportPdfActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ExportPdfActivity.class, next).setup().get();
    }

    private String label(Activity activity) {
        return ((TextView) activity.findViewById(R.id.date)).getText().toString();
    }

    private Dialog openChooser(ExportPdfActivity activity) {
        activity.findViewById(R.id.confirm_button).performClick();
        // The chooser appears after a short delay, so the looper is advanced 70 ms before the
        // latest dialog is taken.
        ShadowLooper.idleMainLooper(70, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The document picked: a file in the test's folder. Closing Robolectric's file descriptors needs
     * --add-opens java.io on JDK 17, so the resolver hands out a plain stream to the file for its Uri.
     */
    static Uri document(File file) {
        Uri uri = Uri.fromFile(file);
        // Registers a supplier for this Uri that opens a stream on the file, or returns null when
        // the file cannot be opened, such as when its directory is missing.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
        return uri;
    }

    /** Picks the file in the document picker and waits for the export's toast. */
    private void export(ExportPdfActivity activity, File file) throws Exception {
        activity.findViewById(R.id.export_button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals(label(activity) + ".pdf", picker.getStringExtra(Intent.EXTRA_TITLE));
        // RESULT_OK with the file's Uri starts the export, which completes asynchronously.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document(file)));
        assertTrue(activity.progressDialog.isShowing());
        // Polls up to 500 times, 10 ms apart (about 5 s in all), until the export's toast appears.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void choosesMonthOrYear() {
        ExportPdfActivity activity = openFromSettings();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
        assertEquals(monthFormat.format(now.getTime()), label(activity));

        Dialog months = openChooser(activity);
        // Two steps back and one forward leave the chooser one month before now; the label and
        // currentPeriod change only on ok.
        months.findViewById(R.id.prev_button).performClick();
        months.findViewById(R.id.prev_button).performClick();
        months.findViewById(R.id.next_button).performClick();
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        assertEquals(monthFormat.format(previous.getTime()), ((TextView) months.findViewById(R.id.month_text)).getText().toString());
        months.findViewById(R.id.ok_button).performClick();
        assertFalse(months.isShowing());
        assertEquals(monthFormat.format(previous.getTime()), label(activity));
        // currentPeriod holds a four-digit year and a two-digit month, yyyyMM, as an integer.
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMM").format(previous.getTime())), activity.currentPeriod);

        int year = now.get(Calendar.YEAR);
        // Choosing the whole-year radio unchecks the month radio, renames the range to Year, and
        // shows the current year.
        activity.<android.widget.RadioButton>findViewById(R.id.whole_year_button).setChecked(true);
        assertFalse(activity.<android.widget.RadioButton>findViewById(R.id.single_month_button).isChecked());
        assertEquals("Year", ((TextView) activity.findViewById(R.id.range)).getText().toString());
        assertEquals(String.valueOf(year), label(activity));

        Dialog years = openChooser(activity);
        years.findViewById(R.id.prev_button).performClick();
        // Cancel discards the prev click, so the label and selectedOption stay at this year.
        years.findViewById(R.id.cancel_button).performClick();
        assertFalse(years.isShowing());
        assertEquals(String.valueOf(year), label(activity));
        assertEquals(year, activity.selectedOption);

        years = openChooser(activity);
        // A reopened chooser starts from the current choice and not from the cancelled step.
        assertEquals(String.valueOf(year), ((TextView) years.findViewById(R.id.year_text)).getText().toString());
        years.findViewById(R.id.prev_button).performClick();
        years.findViewById(R.id.ok_button).performClick();
        assertEquals(String.valueOf(year - 1), label(activity));
        assertEquals(year - 1, activity.selectedOption);

        // Switching back to single month shows the current month, not the earlier month chosen
        // above.
        activity.<android.widget.RadioButton>findViewById(R.id.single_month_button).setChecked(true);
        assertEquals("Month", ((TextView) activity.findViewById(R.id.range)).getText().toString());
        assertEquals(monthFormat.format(now.getTime()), label(activity));
    }

    @Test
    public void exportsMonthWithTitleAndDailyRows() throws Exception {
        // Day 3 has a win and a loss of the same size, which tests a zero total; the trade one
        // month back must be left out.
        trade(0, 1, 1, 150);
        trade(0, 1, 0, 40);
        trade(0, 2, 0, 25.5);
        trade(0, 3, 1, 10);
        trade(0, 3, 0, 10);
        trade(1, 3, 1, 999);
        ExportPdfActivity activity = openFromSettings();
        File file = new File(tmp.getRoot(), "month.pdf");
        export(activity, file);
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());

        PdfReader reader = new PdfReader(file.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        Calendar day = Calendar.getInstance();
        // Expected row dates on this month's days 1 to 3, written as two-digit day, short month
        // name and year.
        day.set(Calendar.DAY_OF_MONTH, 1);
        String first = new SimpleDateFormat("dd MMM yyyy").format(day.getTime());
        day.set(Calendar.DAY_OF_MONTH, 2);
        String second = new SimpleDateFormat("dd MMM yyyy").format(day.getTime());
        day.set(Calendar.DAY_OF_MONTH, 3);
        String third = new SimpleDateFormat("dd MMM yyyy").format(day.getTime());
        assertTrue(text, text.contains(label(activity) + " Report"));
        assertTrue(text, text.contains("PNL - Trade Manager"));
        assertTrue(text, text.contains("Date Wins Losses PNL"));
        // Newest day first; the other month's trade is not in the report.
        assertTrue(text, text.contains(third + " 1 1 + $ 0.00\n" + second + " 0 1 - $ 25.50\n" + first + " 1 1 + $ 110.00"));
        assertFalse(text, text.contains("999"));

        // PNL is blue from zero up and red below.
        Map<String, BaseColor> colours = new HashMap<>();
        new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
            public void renderText(TextRenderInfo info) { colours.put(info.getText(), info.getFillColor()); }
            public void beginTextBlock() { }
            public void endTextBlock() { }
            public void renderImage(ImageRenderInfo info) { }
        });
        reader.close();
        // Colours are looked up by exact cell text; a zero total is drawn in blue like a gain.
        assertEquals(BaseColor.BLUE, colours.get("+ $ 110.00"));
        assertEquals(BaseColor.BLUE, colours.get("+ $ 0.00"));
        assertEquals(BaseColor.RED, colours.get("- $ 25.50"));
    }

    @Test
    public void exportsYearWithOneRowPerMonth() throws Exception {
        int lastYear = now.get(Calendar.YEAR) - 1;
        // Calendar.MONTH counts from zero, so adding 1 reaches December of last year; for example,
        // month index 2 (March) gives 3 months back.
        int back = now.get(Calendar.MONTH) + 1; // months back to December of last year
        trade(back, 4, 1, 70);
        trade(back, 9, 1, 30);
        // Eight months further back than December gives April.
        trade(back + 8, 5, 0, 12); // April of last year
        trade(0, 1, 1, 999);
        ExportPdfActivity activity = openFromSettings();
        activity.<android.widget.RadioButton>findViewById(R.id.whole_year_button).setChecked(true);
        Dialog years = openChooser(activity);
        // Prev then ok selects last year as the period to export.
        years.findViewById(R.id.prev_button).performClick();
        years.findViewById(R.id.ok_button).performClick();
        File file = new File(tmp.getRoot(), "year.pdf");
        export(activity, file);
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());

        PdfReader reader = new PdfReader(file.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(text, text.contains(lastYear + " Report"));
        // Year reports have one row per month, newest first: December sums two wins, 70 + 30 =
        // 100, and April holds one loss of 12.
        assertTrue(text, text.contains("December " + lastYear + " 2 0 + $ 100.00\nApril " + lastYear + " 0 1 - $ 12.00"));
        assertFalse(text, text.contains("999"));
    }

    @Test
    public void monthWithoutTradesWritesNothing() throws Exception {
        trade(1, 3, 1, 50);
        ExportPdfActivity activity = openFromSettings();
        File file = new File(tmp.getRoot(), "empty.pdf");
        export(activity, file);
        // Only last month has a trade, so the report is refused and the picked file is never
        // created.
        assertEquals("No data available for selected period!", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
    }

    @Test
    public void cancelledPickerLeavesScreenAsItWas() {
        ExportPdfActivity activity = openFromSettings();
        activity.findViewById(R.id.export_button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled picker returns no data, so no export starts: no progress dialog, no toast,
        // and the screen stays open.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.progressDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesScreen() {
        ExportPdfActivity activity = openFromSettings();
        activity.findViewById(R.id.back_button).performClick();
        // The screen only finishes after a short delay following the back click, so the looper is
        // advanced 70 ms before that is checked.
        ShadowLooper.idleMainLooper(70, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
