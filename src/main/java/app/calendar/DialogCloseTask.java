/*
 * Closes the dialog held by a PdfExportTask, as a Runnable that carries a result code. Every code
 * ends by dismissing task.dialog, and codes 2 and 3 first show a short toast on task.activity
 * reporting that the period had no data or that the work succeeded.
 */
package app.calendar;

import android.widget.Toast;

public final class DialogCloseTask implements Runnable
{
    public final int code;
    public final PdfExportTask task;
    
    public DialogCloseTask(PdfExportTask task, int code)
    {
        this.code = code;
        this.task = task;
        
    }

    @Override
    public final void run() {
        // Codes 0, 1, 4 and 5 and any unlisted code behave the same way, and only 2 and 3 add a
        // message before dismissing.
        switch(code)
        {
            case 0:
                task.dialog.dismiss();

                break;
            case 1:
                task.dialog.dismiss();
                break;
            case 2:
                Toast.makeText(task.activity, "No data available for selected period!", Toast.LENGTH_SHORT).show();
                task.dialog.dismiss();
                break;
            case 3:
                Toast.makeText(task.activity, "Successful", Toast.LENGTH_SHORT).show();
                task.dialog.dismiss();
                break;
            case 4:
                task.dialog.dismiss();

                break;
            case 5:
                task.dialog.dismiss();

                break;
            default:
                task.dialog.dismiss();

                break;
        }
    }
    
    
}
