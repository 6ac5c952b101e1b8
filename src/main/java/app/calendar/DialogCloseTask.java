package app.calendar;

import android.widget.Toast;

/**
 * Posted to the main thread to end a PdfExportTask by dismissing its dialog.
 */
public final class DialogCloseTask implements Runnable
{
    public final int code;
    public final PdfExportTask holder;
    
    public DialogCloseTask(PdfExportTask holder, int code)
    {
        this.code = code;
        this.holder = holder;
        
    }

    @Override
    public final void run() {
        // Only codes 2 (no data) and 3 (success) show a toast before dismissing. Every other code,
        // including unknown ones, only dismisses the dialog.
        switch(code)
        {
            case 0:
                holder.dialog.dismiss();

                break;
            case 1:
                holder.dialog.dismiss();
                break;
            case 2:
                Toast.makeText(holder.activity, "No data available for selected period!", Toast.LENGTH_SHORT).show();
                holder.dialog.dismiss();
                break;
            case 3:
                Toast.makeText(holder.activity, "Successful", Toast.LENGTH_SHORT).show();
                holder.dialog.dismiss();
                break;
            case 4:
                holder.dialog.dismiss();

                break;
            case 5:
                holder.dialog.dismiss();

                break;
            default:
                holder.dialog.dismiss();

                break;
        }
    }
    
    
}
