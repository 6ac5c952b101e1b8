/*
 * Runs one of three UI tasks chosen by kind, casting target and argument to the types each task
 * needs. Kind 2 opens the day-view popup menu. Kind 14 attaches a record adapter to the calendar
 * list. Every other kind shows the day's net result text in profit or loss colour.
 */
package app.ui.actions;

import app.callbacks2.ViewDateMenuListener;
import app.calendar.CalendarLoader;
import app.calendar.TradeDateLoader;
import app.trade.list.DailyRecordAdapter;
import app.ui.binding.ScreenBindingBase;
import androidx.core.content.ContextCompat;

import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.ColorInt;


import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;


public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                final var activity = (ViewDateActivity) target;
                // argument must be the View the popup is anchored to.
                final var popup = new PopupMenu(activity.activity, (View) argument);
                popup.inflate(R.menu.menu_view_date);
                popup.setOnMenuItemClickListener(new ViewDateMenuListener(activity));
                popup.show();
                return;

            case 14:
                final var loader = (CalendarLoader) target;
                final var recyclerView = loader.binding.recycler;
                // argument must be a DailyRecordAdapter, or the cast throws.
                final var adapter = (DailyRecordAdapter) argument;

                // Setup RecyclerView.
                recyclerView.setAdapter(adapter);
                return;

            // Reached for every kind except 2 and 14; target must be a TradeDateLoader and
            // argument the already formatted amount string.
            default:
                final TradeDateLoader dateLoader = (TradeDateLoader) target;
                final double amount = dateLoader.viewActivity.daySummary.dayNetPnl;
                final ScreenBindingBase binding = dateLoader.binding;
                final String formatted = (String) argument;
                final ViewDateActivity context = dateLoader.context;

                // Only a strictly negative net gets the prefix and loss colour, while zero counts
                // as profit. For example, -12.5 with formatted "12.50" shows "- 12.50" in red.
                if (amount < 0) {
                    binding.netPnlText.setText("- " + formatted);

                    // Set color.
                    @ColorInt final var loss = ContextCompat.getColor(context, R.color.loss);
                    binding.netPnlText.setTextColor(loss);

                } else {
                    binding.netPnlText.setText(formatted);

                    // Set color.
                    @ColorInt final var profit = ContextCompat.getColor(context, R.color.profit);
                    binding.netPnlText.setTextColor(profit);
                }
        }
    }
}
