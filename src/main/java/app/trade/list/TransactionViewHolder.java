package app.trade.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Views for TransactionAdapter rows, assigned in onCreateViewHolder
 */
public final class TransactionViewHolder extends BaseViewHolder {
    public TextView amountView;
    public TextView codeView;
    public LinearLayout backgroundLayout;

    public TransactionViewHolder(View transactionView) {
        super(transactionView);
    }
}
