package app.trade.list;

import android.view.View;

import app.ui.binding.DetailBindingImpl;

import androidx.recyclerview.widget.RecyclerView;

/**
 * DailyRecordAdapter.f assigns binding right after construction, so it is null until then.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public DetailBindingImpl binding;

    public BindingViewHolder(View itemView) {
        super(itemView);

    }
}
