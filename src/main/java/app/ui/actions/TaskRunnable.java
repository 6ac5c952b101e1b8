package app.ui.actions;

import app.callbacks2.ViewDateMenuListener;
import app.calendar.CalendarLoader;
import app.calendar.TradeDateLoader;
import app.trade.list.DailyRecordAdapter;
import app.ui.binding.ScreenBindingBase;
import app.compat.ColorResolver;

import android.app.Activity;
import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.ColorInt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;

import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import java.util.Date;
import java.util.List;

/**
 * Dispatches on kind to one of several deferred actions. Target and argument are cast to the types
 * each case expects, so a pair of the wrong types fails with ClassCastException when run, not when
 * built.
 */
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
        final Object argument = this.argument;
        final Object target = this.target;

        // Any kind outside 0 to 14 falls to the default branch, which treats target as a
        // TradeDateLoader.
        switch (kind) {
            case 2:
                final int i = ViewDateActivity.DEFAULT_VALUE;
                final var activity2 = (ViewDateActivity) target;
                // The popup is anchored to the view passed as argument.
                final var list = new PopupMenu(activity2.activity, (View) argument);
                list.inflate(R.menu.menu_view_date);
                list.setOnMenuItemClickListener(new ViewDateMenuListener(activity2));
                list.show();
                return;

            case 14:
                final var loader = (CalendarLoader) target;
                final var recyclerView = loader.binding.recycler;
                final var adapter = (DailyRecordAdapter) argument;

                // Setup RecyclerView.
                recyclerView.setAdapter(adapter);
                return;

            default:
                final TradeDateLoader loader2 = (TradeDateLoader) target;
                final double amount = loader2.viewActivity.listAdapter.dayNetPnl;
                final ScreenBindingBase binding2 = loader2.binding;
                final String formatted = (String) argument;
                final ViewDateActivity context2 = loader2.context;

                // Zero counts as profit: only a strictly negative amount gets the "- " prefix and
                // the loss colour. The formatted text follows the prefix unchanged, so "12.50"
                // shows as "- 12.50".
                if (amount < 0) {
                    binding2.labelText.setText("- " + formatted);

                    // Set color.
                    @ColorInt final var loss = ColorResolver.getColor(context2, R.color.loss);
                    binding2.labelText.setTextColor(loss);

                } else {
                    binding2.labelText.setText(formatted);

                    // Set color.
                    @ColorInt final var profit = ColorResolver.getColor(context2, R.color.profit);
                    binding2.labelText.setTextColor(profit);
                }
        }
    }
}
