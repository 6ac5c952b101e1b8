package app.trade.list;

import android.view.View;

import m0.U_2;

/**
 * Holds no fields. DailyRecordAdapter.e treats any holder that is not a BindingViewHolder as this
 * footer.
 */
public final class FooterViewHolder extends U_2 {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
