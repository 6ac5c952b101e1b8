package app.trade.list;

import android.view.View;

import app.ui.binding.ItemBinding;

import m0.U_2;

/**
 * Holds an ItemBinding, which is null until assigned.
 */
public final class DetailViewHolder extends U_2 {
    public ItemBinding binding;

    public DetailViewHolder(View itemView) {
        super(itemView);

    }
}
