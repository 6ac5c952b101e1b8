package pdf;

import com.itextpdf.text.pdf.PdfPageEventHelper;

/**
 * The page event PdfExportTask sets on its PdfWriter. The report draws nothing per page, so the
 * helper's empty callbacks serve.
 */
public class PageEventHandler extends PdfPageEventHelper {
}
