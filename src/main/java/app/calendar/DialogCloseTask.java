package app.calendar;

import android.widget.Toast;

/**
 * Posted to the main thread to end a PdfExportTask by dismissing its dialog.
 */
public final class DialogCloseTask implements Runnable
{
    public final int code;
    public final PdfExportTask holder;
    
    public DialogCloseTask(PdfExportTask x, int code)
    {
        this.code = code;
        holder = x;
        
    }

    @Override
    public final void run() {
        // Only codes 2 (no data) and 3 (success) show a toast before dismissing. Every other code,
        // including unknown ones, only dismisses the dialog.
        switch(code)
        {
            case 0:
                PdfExportTask x0 = holder;
                x0.dialog.dismiss();

                break;
            case 1:
                PdfExportTask x1 = holder;
                x1.dialog.dismiss();
                break;
            case 2:
                PdfExportTask x2 = holder;
                Toast.makeText(x2.activity, "No data available for selected period!", Toast.LENGTH_SHORT).show();
                x2.dialog.dismiss();
                break;
            case 3:
                PdfExportTask x3 = holder;
                Toast.makeText(x3.activity, "Successful", Toast.LENGTH_SHORT).show();
                x3.dialog.dismiss();
                break;
            case 4:
                PdfExportTask x4 = holder;
                x4.dialog.dismiss();

                break;
            case 5:
                PdfExportTask x5 = holder;
                x5.dialog.dismiss();

                break;
            default:
                PdfExportTask x6 = holder;
                x6.dialog.dismiss();

                break;
        }
    }
    
    
}
