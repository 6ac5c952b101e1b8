package listeners;

import android.view.View;

import cypto.trade.manager.ExportExcelActivity;

/**
 * Click dispatch of the Excel export screen. Kind 2 is its back button: the screen closes.
 */
public final class ExcelBackClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ExcelBackClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((ExportExcelActivity) this.owner).finish();
                break;
        }
    }
}
