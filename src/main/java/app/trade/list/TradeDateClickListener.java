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
 * Row click handler for two adapters: mode 0 expects a MonthlySummaryAdapter, any other mode casts
 * host to E_2
 */
public final class TradeDateClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter<?> host;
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

                TradeLoader loader2 = adapter.listener;
                // monthCode must parse as yyyyMM; a value that doesn't is only logged and nothing
                // changes
                final int getMonthCode2 = ((model.MonthSummary) adapter.items.get(position)).monthCode;
                ViewMoreTradesActivity parent = loader2.parentActivity;

                DateFormat codeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                DateFormat smallDateFormat2 = new SimpleDateFormat("yyMM", Locale.getDefault());
                SimpleDateFormat labelFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                DateFormat monthDateFormat2 = new SimpleDateFormat("MM", Locale.getDefault());
                DateFormat yearDateFormat2 = new SimpleDateFormat("yyyy", Locale.getDefault());

                try {
                    Date date = codeFormat.parse(String.valueOf(getMonthCode2));

                    // Parent fields are set before the posted task and the load, so both see the
                    // new month
                    parent.filterMode = 0;
                    parent.month = Integer.parseInt(monthDateFormat2.format(date));
                    parent.year = Integer.parseInt(yearDateFormat2.format(date));

                    // Posted to the main looper, so it runs after this click returns;
                    // loadDateRange below is called first
                    new Handler(Looper.getMainLooper()).post(new TaskDispatcher(loader2, labelFormat, date, 12));

                    // Covers every code with this month's yyMM prefix, suffix 00 through 99
                    loader2.loadDateRange(
                            Integer.parseInt(smallDateFormat2.format(date) + "00"),
                            Integer.parseInt(smallDateFormat2.format(date) + "99")
                    );
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
