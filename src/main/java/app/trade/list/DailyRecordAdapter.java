/*
 * Shows DailyRecord rows with data binding, plus one "load more" footer row when showFooter is set
 * and the list has ten or more records. getItemCount, getItemViewType and onCreateViewHolder agree
 * on that layout. Record positions get the item_main_trade binding in a BindingViewHolder, and the
 * extra last position gets item_load_more in a FooterViewHolder. Each bind installs a click
 * listener: a DateItemClickListener with its position for records, and a ViewClickListener for the
 * footer.
 */
package app.trade.list;

import cypto.trade.manager.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.DetailBindingImpl;
import app.ui.binding.StubBindingImpl;

import app.callbacks2.DailyRecord;
import app.callbacks2.ViewClickListener;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

public final class DailyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Kept by reference, not copied, so changes made by the caller show up after a notify call.
     */
    public final ArrayList<DailyRecord> items;
    public final boolean showFooter;
    /**
     * Both colours are resolved once here, from negative_red and selected_green.
     */
    public final int negativeColor;
    public final int positiveColor;
    public final Context context;

    public DailyRecordAdapter(Context context, ArrayList<DailyRecord> items, boolean showFooter) {
        this.items = items;
        this.showFooter = showFooter;
        this.context = context;
        negativeColor = ContextCompat.getColor(context, R.color.negative_red);
        positiveColor = ContextCompat.getColor(context, R.color.selected_green);
    }

    @Override
    public final int getItemCount() {
        // Example: with showFooter set, 10 records give 11 positions, while 9 records give 9
        // positions and no footer.
        return showFooter && items.size() > 9 ? items.size() + 1 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // This must agree with getItemCount(). Only the extra last position gets the footer type, so
        // items.get is never called with items.size().
        return (showFooter && position == getItemCount() - 1 && items.size() > 9) ? TYPE_FOOTER
                : TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Negative amounts colour the date with negativeColor. Zero and above use positiveColor.
        if (holder instanceof BindingViewHolder) {
            if(this.items.get(position).pnl<0){
                ((BindingViewHolder) holder).binding.itemDate.setTextColor(negativeColor);
            }else{
                ((BindingViewHolder) holder).binding.itemDate.setTextColor(positiveColor);
            }
            BindingViewHolder bindingHolder = (BindingViewHolder) holder;
            DetailBindingImpl detailBinding = bindingHolder.binding;
            // set the record, mark the binding dirty and run the pending bindings right away
            detailBinding.data = items.get(position);
            synchronized (detailBinding) {
                detailBinding.dirtyFlags |= 1L;
            }
            synchronized (detailBinding) {}
            detailBinding.requestRebind();
            // Applying the bindings immediately means a recycled row does not keep the previous
            // record's values until the next frame.
            bindingHolder.binding.executePendingBindings();
            // The listener captures position at bind time, so rows must be rebound whenever
            // positions shift.
            holder.itemView.setOnClickListener(new DateItemClickListener(this, position, 1));
        }else{
            // The footer's click handler is a ViewClickListener built with kind 2.
            holder.itemView.setOnClickListener(new ViewClickListener(this,2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType(). TYPE_ITEM gets the data-bound record layout, and any other type
        // gets the footer layout.
        if (viewType == TYPE_ITEM) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            DetailBindingImpl binding = DataBindingUtil.inflate(inflater, R.layout.item_main_trade, parent, false);
            View itemView = binding.getRoot();
            BindingViewHolder viewHolder = new BindingViewHolder(itemView);
            // binding is set right after construction, and onBindViewHolder depends on it being
            // non-null.
            viewHolder.binding = binding;
            return viewHolder;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The footer binding is used only to inflate the layout; the holder keeps just the
            // root view.
            StubBindingImpl binding = DataBindingUtil.inflate(inflater, R.layout.item_load_more, parent, false);
            View itemView = binding.getRoot();
            return new FooterViewHolder(itemView);
        }
    }

}
