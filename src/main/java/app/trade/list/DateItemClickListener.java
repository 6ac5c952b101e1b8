/*
 * Dispatches a row click to one of four actions, picked by mode, using the host adapter and row
 * position captured when the listener was created. Modes 0 and 1 start ViewDateActivity with the
 * row's dateCode extra. Mode 2 turns a budget's yyyyMM month code into the report fragment's month
 * and year, posts a TaskDispatcher to the main thread and asks the DateTargetLoader for that
 * month's day codes. The default mode opens a trade-details dialog whose two buttons hand the same
 * dialog and position to ConfirmDeleteListener.
 */
package app.trade.list;

import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.callbacks2.DailyRecord;
import app.trade.TradeRecord;
import app.calendar.DateTargetLoader;
import app.settings.MonthlyReportFragment;
import app.task.dispatch.TaskDispatcher;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared click handler; mode sets the host type: 0 GoalAdapter with GoalItem, 1
 * DailyRecordAdapter, 2 GoalAdapter with BudgetItem, anything else TradeHistoryAdapter. A wrong
 * mode fails the cast
 */
public final class DateItemClickListener implements View.OnClickListener {
    /**
     * Chosen by the caller when the listener is created; it must match the real type of host, or
     * the cast in onClick throws ClassCastException.
     */
    public final int mode;
    public final RecyclerView.Adapter<?> host;
    /**
     * Index taken at bind time; onClick reads items.get(position), so the list must still hold
     * that index when the row is clicked.
     */
    public final int position;

    public DateItemClickListener(RecyclerView.Adapter<?> host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DailyRecordAdapter recordAdapter;
        GoalAdapter goalAdapter;

        switch (mode) {
            case 0:
                goalAdapter = (GoalAdapter) host;

                Context context = goalAdapter.context;
                // The activity receives the row's dateCode under the "dateCode" key; case 1 uses
                // the same key for DailyRecord rows.
                Intent intent = new Intent(context, ViewDateActivity.class)
                        .putExtra("dateCode", ((model.GoalItem) goalAdapter.items.get(position)).dateCode);

                context.startActivity(intent);
                break;

            case 1:
                recordAdapter = (DailyRecordAdapter) host;

                context = recordAdapter.context;
                context.startActivity(new Intent(
                        context,
                        ViewDateActivity.class
                ).putExtra("dateCode", ((DailyRecord) recordAdapter.items.get(position)).dateCode));
                break;

            case 2:
                goalAdapter = (GoalAdapter) host;

                model.BudgetItem budget = (model.BudgetItem) goalAdapter.items.get(position);
                // A month code has the form YYYYMM. codeFormat parses it, and the narrower formats
                // below derive the month number, year number, label and day range from the same
                // Date.
                int monthCode = budget.monthCode;
                DateTargetLoader loader = goalAdapter.loader;

                MonthlyReportFragment reportFragment = loader.fragment;
                DateFormat codeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                DateFormat smallDateFormat = new SimpleDateFormat("yyMM", Locale.getDefault());
                SimpleDateFormat labelFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                DateFormat monthDateFormat = new SimpleDateFormat("MM", Locale.getDefault());
                DateFormat yearDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

                try {
                    Date date = codeFormat.parse(String.valueOf(monthCode));

                    // Fragment fields are written before the loader is called, so the load sees
                    // the new month and year.
                    reportFragment.mode = 0;
                    reportFragment.month = Integer.parseInt(monthDateFormat.format(date));
                    reportFragment.year = Integer.parseInt(yearDateFormat.format(date));

                    // The dispatcher is only queued on the main looper. Because onClick already
                    // runs there, it executes after loadDateSummaries below has been called. The
                    // 15 is passed through as given.
                    new Handler(Looper.getMainLooper()).post(new TaskDispatcher(loader, labelFormat, date, 15));
                    // yyMM plus "00" and "99" bound every day code of the month: a month code
                    // YYYYMM becomes the range YYMM00 to YYMM99.
                    loader.loadDateSummaries(
                            Integer.parseInt(smallDateFormat.format(date) + "00"),
                            Integer.parseInt(smallDateFormat.format(date) + "99")
                    );
                } catch (ParseException e) {
                    // When the code cannot be parsed, the fragment keeps its previous month and
                    // year and nothing is loaded.
                    e.printStackTrace();
                }

                break;

            default:
                TradeHistoryAdapter historyAdapter = (TradeHistoryAdapter) host;

                ViewDateActivity activity = historyAdapter.activity;
                Dialog dialog = new Dialog(activity);

                dialog.setContentView(R.layout.dialog_trade_details);
                // The transparent window lets the layout's own background shape show. The width
                // spans the screen and the height wraps the content.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);

                TextView amountView = dialog.findViewById(R.id.amount_text); // Trade amount
                TextView strikeView =  dialog.findViewById(R.id.delete_pair);
                TextView notesView =  dialog.findViewById(R.id.delete_notes); // Notes
                TextView deleteDate =  dialog.findViewById(R.id.date_text); // Date

                View deleteButton = dialog.findViewById(R.id.cancel_delete);
                View editButton = dialog.findViewById(R.id.confirm_button);

                ArrayList trades = historyAdapter.trades;

                // the strike fills the strike view; the pnl fills the amount view
                double strike = ((TradeRecord) trades.get(position)).strikePrice;
                String currencySymbol = MainActivity.currencySymbol;
                NumberFormat amountFormat = historyAdapter.amountFormat;

                // The strike is shown as the currency symbol, a space, then the value formatted by
                // the adapter's amountFormat.
                strikeView.setText(String.valueOf(currencySymbol + " " + amountFormat.format(strike)));

                double amount = ((TradeRecord) trades.get(position)).pnl;

                // Type 0 gets a "- " prefix and the loss colour; every other type gets "+" with no
                // space and the profit colour, for example "- <symbol> 12.50" against "+<symbol>
                // 12.50".
                if (((TradeRecord) trades.get(position)).type == 0) {
                    amountView.setText(String.valueOf("- " + MainActivity.currencySymbol + " " + amountFormat.format(amount)));
                } else {
                    amountView.setText(String.valueOf("+" + MainActivity.currencySymbol + " " + amountFormat.format(amount)));
                }

                // Set text color
                if (((TradeRecord) trades.get(position)).type == 0) {
                    amountView.setTextColor(historyAdapter.lossColor);
                } else {
                    amountView.setTextColor(historyAdapter.profitColor);
                }

                // An empty note shows a placeholder instead of a blank field.
                if (((TradeRecord) trades.get(position)).note.isEmpty()) {
                    notesView.setText("This field is empty!");
                } else {
                    notesView.setText(((TradeRecord) trades.get(position)).note);
                }

                // tradeID is read as a double and printed with six decimals in the US locale, so
                // the decimal point is always '.' before timestampFormat parses it; tradeID 5
                // becomes "5.000000".
                double timestamp = ((TradeRecord) trades.get(position)).tradeID;
                Log.d("ALEX", String.valueOf(timestamp));

                // hh is hour 1-12 with AM/PM, so a quarter past noon shows as 12:15 PM
                DateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
                String dateText; // Convert date code to clear format

                try {
                    dateText = displayFormat.format(historyAdapter.timestampFormat.parse(String.format(Locale.US, "%.6f", timestamp)));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    // If timestampFormat rejects the text, the date view shows "UN" instead.
                    dateText = "UN";
                }

                deleteDate.setText(dateText);

                // Mode 0 on cancel_delete deletes the trade, mode 1 on confirm_button opens its edit
                // dialog; both share the dialog and position
                ConfirmDeleteListener deleteListener = new ConfirmDeleteListener(historyAdapter, dialog, position, 0);
                deleteButton.setOnClickListener(deleteListener);

                ConfirmDeleteListener editListener = new ConfirmDeleteListener(historyAdapter, dialog, position, 1);
                editButton.setOnClickListener(editListener);

                // Shown only after both buttons are wired, so no tap can reach an unbound button.
                dialog.show();
        }
    }

}
