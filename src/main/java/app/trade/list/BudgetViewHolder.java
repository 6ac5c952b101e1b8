/*
 * Holds the four views of a budget row. GoalAdapter's onCreateViewHolder fills these public fields
 * after construction, so they are null until then.
 */
package app.trade.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.recyclerview.widget.RecyclerView;

public final class BudgetViewHolder extends RecyclerView.ViewHolder {
    public TextView amountText;
    public LinearProgressIndicator progressBar;
    public RelativeLayout reachedBadge;
    public TextView titleText;

    public BudgetViewHolder(View itemView) {
        super(itemView);

    }
}
