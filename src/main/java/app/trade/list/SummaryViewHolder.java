package app.trade.list;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Views for MonthlySummaryAdapter rows, assigned in onCreateViewHolder
 */
public final class SummaryViewHolder extends BaseViewHolder {
    public TextView monthView;
    public TextView lossCountView;
    public TextView winCountView;
    public TextView amountView;

    public SummaryViewHolder(View summaryView) {
        super(summaryView);
    }
}
