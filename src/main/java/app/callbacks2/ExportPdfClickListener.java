/*
 * Handles clicks on the PDF export screen. Kind 0 asks the system document picker to create a PDF,
 * suggesting the month label's text plus .pdf as its title, and hands the request to the
 * activity's resultLauncher. Any other kind posts DelayedAction with code 8 to run 70 ms later.
 */
package app.callbacks2;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import cypto.trade.manager.ExportPdfActivity;

import actions.DelayedAction;

public final class ExportPdfClickListener implements View.OnClickListener {
    public final ExportPdfActivity activity;
    public final int kind;

    public ExportPdfClickListener(ExportPdfActivity exportPdfActivity, int kind) {
        this.kind = kind;
        this.activity = exportPdfActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/pdf");
                ExportPdfActivity exportPdfActivity = this.activity;
                // The title mirrors whatever monthView shows, e.g. a label reading 7 gives 7.pdf.
                intent.putExtra("android.intent.extra.TITLE", String.valueOf(String.valueOf(exportPdfActivity.monthView.getText().toString()).concat(".pdf")));
                exportPdfActivity.resultLauncher.launch(intent);
                break;
            default:
                // Uses the same 70 ms delay that PdfPageClickListener waits after starting its
                // shrink animation.
                new Handler().postDelayed(new DelayedAction(this, 8), 70L);
                break;
        }
    }
}
