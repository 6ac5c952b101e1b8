package app.trade.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds no fields. DailyRecordAdapter.e treats any holder that is not a BindingViewHolder as this
 * footer.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
