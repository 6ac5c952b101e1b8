/*
 * Row holder for MonthlySummaryAdapter; the constructor only passes the row view, and
 * MonthlySummaryAdapter.onCreateViewHolder fills the four text fields.
 */
package app.trade.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public TextView monthView;
    public TextView lossCountView;
    public TextView winCountView;
    public TextView amountView;

    public SummaryViewHolder(View summaryView) {
        super(summaryView);
    }
}
