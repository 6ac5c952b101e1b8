/*
 * Shows a list of TradeRecord objects as RecyclerView rows inflated from item_trade through data
 * binding. The constructor builds the formats, colours and icons once, and onBindViewHolder reuses
 * them for every row. Type 0 gives loss styling and a minus sign, and every other type gives
 * profit styling. The tradeID is read as a yyMMdd.HHmmss timestamp to show hours and minutes. Each
 * row gets a DateItemClickListener holding the adapter, the row position and the value 3.
 */
package app.trade.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.calendar.TradeDateLoader;

import app.trade.TradeRecord;

import app.ui.binding.ItemBinding;

import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

public final class TradeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TradeDateLoader loader;
    public final ViewDateActivity activity;
    public final ArrayList trades;
    public final SimpleDateFormat timestampFormat;
    public final SimpleDateFormat timeFormat;
    public final DecimalFormat amountFormat;
    public final int lossColor;
    public final int profitColor;
    public final Drawable lossIcon;
    public final Drawable profitIcon;

    public TradeHistoryAdapter(ViewDateActivity activity, ArrayList trades, TradeDateLoader loader) {
        this.activity = activity;
        this.trades = trades;
        this.loader = loader;

        // For example, the tradeID 240315.093012 splits into the date 240315 and the time 093012,
        // which timeFormat shows as 09:30.
        this.timestampFormat = new SimpleDateFormat("yyMMdd.HHmmss", Locale.getDefault());
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Always gives two decimals with grouping, so 1234.5 becomes 1,234.50.
        this.amountFormat = new DecimalFormat("#,##0.00");

        this.lossColor = ContextCompat.getColor(activity, R.color.super_red);
        this.profitColor = ContextCompat.getColor(activity, R.color.super_green);
        this.lossIcon = ContextCompat.getDrawable(activity, R.drawable.unchecked);
        this.profitIcon = ContextCompat.getDrawable(activity, R.drawable.checked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_trade, parent, false);
        View root = binding.getRoot();
        DetailViewHolder holder = new DetailViewHolder(root);
        // The binding is set after construction, and onBindViewHolder relies on it being non-null.
        holder.binding = binding;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int position) {
        DetailViewHolder holder = (DetailViewHolder) rowHolder;

        // Only type 0 counts as a loss; any other value is shown as profit.
        if (((TradeRecord) trades.get(position)).type == 0) {
            holder.binding.typeText.setText("Loss");
            holder.binding.typeText.setTextColor(this.lossColor);
            holder.binding.typeIcon.setImageDrawable(this.lossIcon);
            holder.binding.amountText.setTextColor(this.lossColor);
        } else {
            holder.binding.typeText.setText("Profit");
            holder.binding.typeText.setTextColor(this.profitColor);
            holder.binding.typeIcon.setImageDrawable(this.profitIcon);
            holder.binding.amountText.setTextColor(this.profitColor);
        }

        {
            String parsedTime;

            try {
                // Locale.US makes the decimal separator a dot, which matches the pattern's literal
                // dot. The six fraction digits fill HHmmss, and the rounding removes
                // floating-point noise.
                Date date = this.timestampFormat.parse(String.format(Locale.US, "%.6f", ((TradeRecord) trades.get(position)).tradeID));
                parsedTime = this.timeFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                parsedTime = "UN";
            }
            holder.binding.timeText.setText(parsedTime);
        }
        // The sign comes from the type alone, not from the sign of pnl.
        holder.binding.amountText.setText(
                ((TradeRecord) trades.get(position)).type == 0 ?
                        "- " + this.amountFormat.format(((TradeRecord) trades.get(position)).pnl) :
                        "+ " + this.amountFormat.format(((TradeRecord) trades.get(position)).pnl)
        );

        // note must be non-null here. An empty note hides the view, so a recycled row never keeps
        // an old note.
        if (((TradeRecord) trades.get(position)).note.isEmpty()) {
            holder.binding.noteText.setVisibility(View.GONE);
        } else {
            holder.binding.noteText.setVisibility(View.VISIBLE);
            holder.binding.noteText.setText(((TradeRecord) trades.get(position)).note);
        }

        // The listener captures the position at bind time, not a value looked up again when the
        // row is clicked.
        holder.itemView.setOnClickListener(new DateItemClickListener(this, position, 3));
    }

    @Override
    public int getItemCount() {
        // trades is held by reference, so changes made to it elsewhere show only after a notify
        // call on this adapter.
        return this.trades.size();
    }
}
