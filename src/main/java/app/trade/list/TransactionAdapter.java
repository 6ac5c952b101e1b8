/*
 * Binds the calendar's DateEntry cells inflated from list_item_transaction, showing each cell's
 * day and total. The total string alone decides the cell's style: neutral for the listed zero
 * spellings, the loss style for a leading '-', and the profit style otherwise. The three
 * backgrounds and two colours are loaded once in the constructor and shared by every row. Cells
 * whose day is "0" are cleared. Non-blank cells get a BuyPremiumPurchaseListener in mode 1 that
 * also receives the holder.
 */
package app.trade.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks2.BuyPremiumPurchaseListener;

import cypto.trade.manager.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.model.DateEntry;
import androidx.core.content.ContextCompat;

/**
 * Lists the calendar's DateEntry cells; the day total is compared as text, so its styling follows
 * the raw string, not a parsed number
 */
public final class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the caller passed in; each entry is cast to DateEntry when bound.
     */
    public final ArrayList items;
    public final Context context;
    public final Dialog dialog;
    public final Drawable neutralBackground, positiveBackground, negativeBackground;
    public final int positiveColor, negativeColor;

    public TransactionAdapter(ArrayList items, Context context, Dialog dialog) {
        this.items = items;
        this.context = context;
        this.dialog = dialog;
        this.neutralBackground = ContextCompat.getDrawable(context, R.drawable.trans_neutral_back);
        this.positiveBackground = ContextCompat.getDrawable(context, R.drawable.trans_profit_back);
        this.negativeBackground = ContextCompat.getDrawable(context, R.drawable.trans_loss_back);
        this.positiveColor = ContextCompat.getColor(context, R.color.green_text);
        this.negativeColor = ContextCompat.getColor(context, R.color.red_text);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_transaction, parent, false);
        TransactionViewHolder viewHolder = new TransactionViewHolder(itemView);

        viewHolder.amountView = itemView.findViewById(R.id.amount_text);
        viewHolder.codeView = itemView.findViewById(R.id.date_text);
        viewHolder.backgroundLayout = itemView.findViewById(R.id.list_trans_background);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;

        // Entries whose code is "0" are blank cells: no text, background or click listener
        if (!((DateEntry) this.items.get(pos)).day.equals("0")) {
            viewHolder.codeView.setText(((DateEntry) this.items.get(pos)).day);

            String amountText = ((DateEntry) this.items.get(pos)).total;

            TextView amountView = viewHolder.amountView;
            amountView.setText(amountText);

            // A new listener is attached on every bind, with the current position and holder.
            BuyPremiumPurchaseListener clickListener = new BuyPremiumPurchaseListener(this, pos, 1, viewHolder);
            viewHolder.itemView.setOnClickListener(clickListener);
            boolean isZero = ((DateEntry) this.items.get(pos)).total.equals("0.00");
            View view = viewHolder.backgroundLayout;

            // Zero amounts in any of the accepted spellings keep the neutral background
            if (!isZero
                    && !((DateEntry) this.items.get(pos)).total.equals("0.0")
                    && !((DateEntry) this.items.get(pos)).total.equals("0")
                    && !((DateEntry) this.items.get(pos)).total.equals("0,00")
                    && !((DateEntry) this.items.get(pos)).total.equals("0,0")) {
                // The sign is read only from a leading '-'; any other text that is not a listed
                // zero counts as profit.
                if (((DateEntry) this.items.get(pos)).total.startsWith("-")) {
                    view.setBackground(this.negativeBackground);
                    amountView.setTextColor(this.negativeColor);
                    amountView.setVisibility(View.VISIBLE);
                } else {
                    view.setBackground(this.positiveBackground);
                    amountView.setTextColor(this.positiveColor);
                    amountView.setVisibility(View.VISIBLE);
                }
            } else {
                view.setBackground(this.neutralBackground);
                // INVISIBLE keeps the amount's space in the layout, so cells line up whether or
                // not they show a total.
                amountView.setVisibility(View.INVISIBLE);
            }
        } else {
            // A recycled holder may still show another day
            viewHolder.codeView.setText("");
            viewHolder.amountView.setVisibility(View.INVISIBLE);
            viewHolder.backgroundLayout.setBackground(null);
            // Removing the listener means a cleared cell no longer reacts to taps from the day it
            // showed before.
            viewHolder.itemView.setOnClickListener(null);
        }
    }
}
