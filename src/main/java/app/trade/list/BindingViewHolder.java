package app.trade.list;

import android.view.View;

import app.ui.binding.DetailBindingImpl;

import m0.U_2;

/**
 * DailyRecordAdapter.f assigns binding right after construction, so it is null until then.
 */
public final class BindingViewHolder extends U_2 {
    public DetailBindingImpl binding;

    public BindingViewHolder(View itemView) {
        super(itemView);

    }
}
