/*
 * Saves the number typed into one of four amount dialogs, and kind picks the branch. Kinds 0 and 1
 * store a new goal or budget target through a GoalAdapter's loader. Kind 2 and any other kind add
 * a new trade for a calendar date. Each branch rejects blank, "." or "," input and unparseable
 * numbers by setting an error on the EditText and leaving the dialog open, and it dismisses the
 * dialog only after a valid number. owner is held as Object and cast per kind, so the constructor
 * must receive the type that kind expects.
 */
package app.trade.list;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.calendar.CalendarLoader;
import app.calendar.TradeDateLoader;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.ViewDateActivity;

import androidx.recyclerview.widget.RecyclerView;

import model.BudgetItem;
import app.trade.DateFilter;
import model.GoalItem;
import app.trade.TradeRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AmountSaveListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 is a goal target, 1 is a budget target, 2 is a calendar
     * trade, and any other value is a trade on the date screen.
     */
    public final int kind;
    public final Object owner;
    public final EditText input;
    /**
     * For kinds 0 and 1 this is the row index into the adapter's items. For the other kinds it is
     * passed on as the new trade's entry type.
     */
    public final int position;
    public final Dialog dialog;

    public AmountSaveListener(RecyclerView.Adapter<?> owner, EditText input, Dialog dialog, int position, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
        this.position = position;
    }

    public AmountSaveListener(Thread owner, EditText input, int position, BottomSheetDialog dialog, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0:
                GoalAdapter goalAdapter = ((GoalAdapter)owner);
                EditText goalInput = input;
                int goalIndex = this.position;
                Dialog goalDialog = this.dialog;
                // The test runs on trimmed text, so input made only of spaces also counts as
                // empty.
                if(goalInput.getText().toString().trim().isEmpty() || goalInput.getText().toString().trim().equals(".") || goalInput.getText().toString().trim().equals(",")) {
                    goalInput.setError("Please enter your target!");
                    break;
                }

                String goalText = goalInput.getText().toString().trim();
                // A comma is read as the decimal separator, so "1,5" becomes "1.5" before parsing.
                if(goalText.contains(",")) {
                    goalText = goalText.replaceAll(",", ".");
                }

                double goalTarget;
                try {
                    goalTarget = Double.parseDouble(goalText);
                } catch (NumberFormatException e) {
                    // Two separators, e.g. "1,2.5" read as "1.2.5"
                    goalInput.setError("Invalid number!");
                    break;
                }
                // Each earlier break leaves the dialog open with its error showing, so dismissal
                // only happens after a successful parse.
                goalDialog.dismiss();
                // The GoalItem at the captured index supplies the date key, and the loader stores
                // the new target under that key.
                int goalDate = ((GoalItem)goalAdapter.items.get(goalIndex)).dateCode;
                goalAdapter.loader.updateDateTarget(goalDate, goalTarget);
                break;
            case 1:
                GoalAdapter budgetAdapter = ((GoalAdapter)owner);
                EditText budgetInput = input;
                int budgetIndex = this.position;
                Dialog budgetDialog = this.dialog;
                if(budgetInput.getText().toString().trim().isEmpty() || budgetInput.getText().toString().trim().equals(".") || budgetInput.getText().toString().trim().equals(",")) {
                    budgetInput.setError("Please enter your target!");
                    break;
                }

                String budgetText = budgetInput.getText().toString().trim();
                if(budgetText.contains(",")) {
                    budgetText = budgetText.replaceAll(",", ".");
                }

                double budgetTarget;
                try {
                    budgetTarget = Double.parseDouble(budgetText);
                } catch (NumberFormatException e) {
                    budgetInput.setError("Invalid number!");
                    break;
                }
                budgetDialog.dismiss();
                // Works like kind 0, but it is keyed by the BudgetItem's month code and saved
                // through updateMonthTarget.
                int budgetDate = ((BudgetItem)budgetAdapter.items.get(budgetIndex)).monthCode;
                budgetAdapter.loader.updateMonthTarget(budgetDate, budgetTarget);
                break;
            case 2:
                CalendarLoader calendarLoader = ((CalendarLoader)owner);
                EditText amountInput = input;
                int entryType = this.position;
                Dialog sheetDialog = this.dialog;
                // Unlike kinds 0 and 1, the comma swap runs before the emptiness check.
                // parseDouble ignores leading and trailing whitespace, so the untrimmed text still
                // parses.
                String amountText = amountInput.getText().toString();
                if(amountText.contains(",")) {
                    amountText = amountText.replaceAll(",", ".");
                }

                if(amountText.trim().isEmpty() || amountText.trim().equals(".") || amountText.trim().equals(",")) {
                    amountInput.setError("Please Enter The Amount!");
                    break;
                }

                double amount;
                try {
                    amount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    amountInput.setError("Invalid number!");
                    break;
                }
                // Example: selected date code D saved at 09:05:07 gives the id D.090507 as a
                // double. A save at 14:30:00 gives D.143, because trailing zeros carry no value.
                int selectedDate = calendarLoader.selectedDateCode;
                // the record id is the date code followed by the current time as decimals
                double recordId = Double.parseDouble(selectedDate + "." + new SimpleDateFormat("HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime()));
                TradeRecord record = new TradeRecord(recordId, selectedDate, entryType, 0.0D, amount, "", 0);
                calendarLoader.database.insertTrade(record);
                // The trade is inserted first, then the dialog closes and recent dates and the
                // month total reload. The flags on the shared MainActivity instance mark its
                // summary and chart as changed.
                sheetDialog.dismiss();
                calendarLoader.loadRecentDates();
                calendarLoader.loadMonthTotal();
                MainActivity mainActivity = MainActivity.instance;
                mainActivity.summaryChanged = true;
                mainActivity.chartChanged = true;
                break;
            default:
                TradeDateLoader dateLoader = ((TradeDateLoader)owner);
                EditText dateInput = input;
                int tradeType = this.position;
                Dialog dateDialog = this.dialog;
                String dateAmountText = dateInput.getText().toString();
                if(dateAmountText.contains(",")) {
                    dateAmountText = dateAmountText.replaceAll(",", ".");
                }

                // This test is the inverse of the emptiness checks in the other branches, so
                // blank, "." or "," input reaches the else branch and its error.
                if(!dateAmountText.trim().isEmpty() && !dateAmountText.trim().equals(".") && !dateAmountText.trim().equals(",")) {
                    double tradeAmount;
                    try {
                        tradeAmount = Double.parseDouble(dateAmountText);
                    } catch (NumberFormatException e) {
                        dateInput.setError("Invalid number!");
                        break;
                    }
                    // Uses the same id scheme as kind 2, built from the date loader's dateCode and
                    // the current time.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
                    int dateCode = dateLoader.dateCode;
                    double tradeId = Double.parseDouble(dateCode + "." + timeFormat.format(Calendar.getInstance().getTime()));
                    TradeRecord trade = new TradeRecord(tradeId, dateCode, tradeType, 0.0D, tradeAmount, "", 0);
                    dateLoader.database.insertTrade(trade);
                    dateDialog.dismiss();
                    ViewDateActivity dateActivity = dateLoader.viewActivity;
                    // The new trade goes to the top of the date screen's list. The range change
                    // rebinds the rows that moved down by one, so their positions stay current.
                    dateActivity.items.add(0, trade);
                    dateLoader.adapter.notifyItemInserted(0);
                    dateLoader.adapter.notifyItemRangeChanged(0, dateActivity.items.size());
                    MainActivity activity = MainActivity.instance;
                    activity.tradesChanged = true;
                    activity.summaryChanged = true;
                    activity.chartChanged = true;
                    activity.needsRefresh = true;
                    // Entry type 0 counts as a loss and any other type as a profit. For example, a
                    // type 0 amount of 50 adds one loss trade, subtracts 50 from dayNetPnl and
                    // adds 50 to totalLoss.
                    if(tradeType == 0) {
                        DateFilter stats = dateActivity.daySummary;
                        ++stats.totalLossTrades;
                        stats.dayNetPnl -= tradeAmount;
                        stats.totalLoss += tradeAmount;
                    } else {
                        DateFilter stats = dateActivity.daySummary;
                        ++stats.totalProfitTrades;
                        stats.dayNetPnl += tradeAmount;
                        stats.totalProfit += tradeAmount;
                    }

                    // The day summary was adjusted in memory just above, without the database
                    // reread that ConfirmDeleteListener does after a delete, and then these
                    // refreshes run.
                    dateLoader.refreshSummary();
                    dateLoader.updateTotals();
                    dateLoader.updateBalance();
                } else {
                    dateInput.setError("Please Enter The Amount!");
                }
                break;
        }

    }
}
