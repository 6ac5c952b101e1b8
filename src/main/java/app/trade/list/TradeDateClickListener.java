/*
 * Handles a click on a MonthlySummaryAdapter row when mode is 0. It parses the row's yyyyMM month
 * code and stores the filter mode, month and year on the loader's parent activity. It then queues
 * a TaskDispatcher on the main looper and asks the TradeLoader for the day codes from yyMM00 to
 * yyMM99. Any other mode does nothing.
 */
package app.trade.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cypto.trade.manager.ViewMoreTradesActivity;

import app.calendar.TradeLoader;
import app.task.dispatch.TaskDispatcher;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row click handler of MonthlySummaryAdapter rows (mode 0): the month is loaded day by day
 */
public final class TradeDateClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter<?> host;
    /**
     * Row index at bind time; the click reads adapter.items at this index.
     */
    public final int position;

    public TradeDateClickListener(RecyclerView.Adapter<?> host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MonthlySummaryAdapter adapter;

        switch (mode) {
            case 0:
                adapter = (MonthlySummaryAdapter) host;

                TradeLoader loader = adapter.loader;
                // The code is read from the adapter's list when the click happens, not when the
                // listener was created.
                final int monthCode = ((model.MonthSummary) adapter.items.get(position)).monthCode;
                ViewMoreTradesActivity parent = loader.parentActivity;

                DateFormat codeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                DateFormat shortMonthFormat = new SimpleDateFormat("yyMM", Locale.getDefault());
                SimpleDateFormat labelFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                DateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
                DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

                try {
                    Date date = codeFormat.parse(String.valueOf(monthCode));

                    // The activity's fields are set before loading, so the load runs with the
                    // chosen month and year.
                    parent.filterMode = 0;
                    parent.month = Integer.parseInt(monthFormat.format(date));
                    parent.year = Integer.parseInt(yearFormat.format(date));

                    // Queued behind the current click handling, so it runs after loadDateRange
                    // below has been called. The 12 is passed through as given.
                    new Handler(Looper.getMainLooper()).post(new TaskDispatcher(loader, labelFormat, date, 12));

                    // A month code of the form YYYYMM produces the range YYMM00 to YYMM99, which
                    // covers each day code of that month.
                    loader.loadDateRange(
                            Integer.parseInt(shortMonthFormat.format(date) + "00"),
                            Integer.parseInt(shortMonthFormat.format(date) + "99")
                    );
                } catch (ParseException e) {
                    // On a parse failure the activity keeps its previous filter and nothing is
                    // loaded.
                    e.printStackTrace();
                }
                break;
        }
    }
}
