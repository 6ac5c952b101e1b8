/*
 * Row holder for TransactionAdapter; the constructor only passes the row view, and
 * TransactionAdapter.onCreateViewHolder fills the amount, day and background fields.
 */
package app.trade.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {
    public TextView amountView;
    public TextView codeView;
    public LinearLayout backgroundLayout;

    public TransactionViewHolder(View transactionView) {
        super(transactionView);
    }
}
