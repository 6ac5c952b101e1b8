/*
 * Wraps a row view with an ItemBinding field that stays null until assigned after construction.
 */
package app.trade.list;

import android.view.View;

import app.ui.binding.ItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public ItemBinding binding;

    public DetailViewHolder(View itemView) {
        super(itemView);

    }
}
