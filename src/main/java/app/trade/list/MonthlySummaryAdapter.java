/*
 * Binds a list of MonthSummary rows inflated from list_item_monthly_summary. Each bind turns the
 * yyyyMM month code into a "MMMM yyyy" label and writes the win and loss counts. It also writes a
 * signed currency amount, coloured by its sign. It then attaches a TradeDateClickListener in mode
 * 0, which reads loader and items back from this adapter to load that month. The formats and both
 * colours are built once in the constructor and reused for every row.
 */
package app.trade.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewMoreTradesActivity;

import app.calendar.TradeLoader;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateCodeUtils;
import model.MonthSummary;
import androidx.core.content.ContextCompat;

/**
 * One model.MonthSummary per row: month label, loss and win counts and a signed currency amount
 */
public final class MonthlySummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the caller passed in, read by index in onBindViewHolder and
     * TradeDateClickListener.
     */
    public final ArrayList items;
    public final SimpleDateFormat codeFormat;
    public final SimpleDateFormat monthFormat;
    public final DecimalFormat amountFormat;
    public final TradeLoader loader;
    public final int positiveColor, negativeColor;

    public MonthlySummaryAdapter(ViewMoreTradesActivity parent, ArrayList items, TradeLoader loader) {
        // No locale is passed, so month names in the label follow the device's default locale.
        this.codeFormat = new SimpleDateFormat("yyyyMM");
        this.monthFormat = new SimpleDateFormat("MMMM yyyy");
        this.amountFormat = new DecimalFormat("#,##0.00");
        this.items = items;
        this.loader = loader;
        // Colours are resolved once from the activity; the activity itself is not kept.
        this.positiveColor = ContextCompat.getColor(parent, R.color.green_text);
        this.negativeColor = ContextCompat.getColor(parent, R.color.red_text);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_monthly_summary, parent, false);
        SummaryViewHolder viewHolder = new SummaryViewHolder(itemView);

        // lossCountView is bound to summary_name and winCountView to summary_count;
        // onBindViewHolder fills them by these field names, not the ids.
        viewHolder.monthView = itemView.findViewById(R.id.date_text);
        viewHolder.lossCountView = itemView.findViewById(R.id.summary_name);
        viewHolder.winCountView = itemView.findViewById(R.id.summary_count);
        viewHolder.amountView = itemView.findViewById(R.id.amount_text);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        SummaryViewHolder viewHolder;
        String text;

        TextView monthView  = (viewHolder = (SummaryViewHolder) holder).monthView;
        int monthCode  = ((model.MonthSummary) this.items.get(pos)).monthCode;

        try {
            Date parsedDate = this.codeFormat.parse(String.valueOf(monthCode));
            text = this.monthFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A month code that cannot be parsed shows "Unknown" instead of failing the bind.
            text = "Unknown";
        }

        monthView.setText(text);

        double netAmount = ((MonthSummary) this.items.get(pos)).netAmount;

        // Exactly zero shows "<symbol> 0.00" with no sign; -0.0 also compares equal to 0.0 and
        // takes this branch.
        if (netAmount == 0.0) {
            // If amount is 0.00
            text = DateCodeUtils.appendAll(new StringBuilder(), MainActivity.currencySymbol, " 0.00");
        } else {
            // Strip the sign before formatting
            text = String.valueOf(netAmount).replace("-", "").trim();

            // The sign is written as text and the magnitude is formatted with "#,##0.00", so
            // -1234.5 becomes "- <symbol> 1,234.50".
            double magnitude = Math.abs(netAmount);

            if (netAmount > 0.0) {
                // If amount is positive
                text = "+ " +
                        MainActivity.currencySymbol +
                        " " +
                        this.amountFormat.format(magnitude);
            } else {
                // If amount is negative
                text = "- " +
                        MainActivity.currencySymbol +
                        " " +
                        this.amountFormat.format(magnitude);
            }
        }

        TextView amountView = viewHolder.amountView;
        amountView.setText(text);

        text = String.valueOf(((MonthSummary) this.items.get(pos)).winCount);
        viewHolder.winCountView.setText(text);

        text = String.valueOf((((MonthSummary) this.items.get(pos)).lossCount));
        viewHolder.lossCountView.setText(text);

        // Only negative amounts use the red colour; zero and positive amounts are green.
        if (((MonthSummary) this.items.get(pos)).netAmount < 0.0) {
            amountView.setTextColor(this.negativeColor);
        } else {
            amountView.setTextColor(this.positiveColor);
        }

        // A new listener is attached on every bind, so a recycled row always carries its current
        // position.
        TradeDateClickListener clickListener = new TradeDateClickListener(this, pos, 0);
        viewHolder.itemView.setOnClickListener(clickListener);
    }
}
