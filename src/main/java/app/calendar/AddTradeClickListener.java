/*
 * Validates the add-trade dialog, saves a new trade and updates the screen. The amount is required
 * and nonzero, and may use a comma as its decimal point; the strike is optional and defaults to 0.
 * The trade id and type come from the owning TradeDateLoader, whose timeCode, baseCode and
 * isProfit are set by the time-picker and card listeners before the save click. The record is
 * always inserted once the checks pass, but the in-memory list and daySummary change only when
 * baseCode equals the shown dateCode.
 */
package app.calendar;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.trade.DateFilter;
import app.trade.TradeRecord;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.ViewDateActivity;

public final class AddTradeClickListener implements View.OnClickListener {
    public final TradeDateLoader owner;
    public final Button saveButton;
    public final EditText amountField, noteField, strikeField;
    public final Dialog dialog;

    public AddTradeClickListener(TradeDateLoader owner, Button saveButton, EditText amountField, EditText noteField, EditText strikeField, Dialog dialog) {
        this.owner = owner;
        this.saveButton = saveButton;
        this.amountField = amountField;
        this.noteField = noteField;
        this.strikeField = strikeField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        TradeDateLoader loader = this.owner;
        // Disabled while the click is handled so a second tap cannot insert twice; each rejecting
        // branch turns it back on before returning.
        saveButton.setEnabled(false);
        // A lone separator is rejected here as empty, since after the comma swap it would only
        // fail to parse.
        if (amountField.getText().toString().trim().isEmpty() || amountField.getText().toString().trim().equals(".") || amountField.getText().toString().trim().equals(",")) {
            amountField.setError("This field is required!");
            saveButton.setEnabled(true);
            return;
        }

        String total = amountField.getText().toString().trim();
        // Example: "12,5" becomes "12.5" and parses to 12.5.
        if (total.contains(",")) {
            total = total.replaceAll(",", ".");
        }
        double totalAmount;
        try {
            totalAmount = Double.parseDouble(total);
        } catch (NumberFormatException e) {
            // Two separators, e.g. "1,2.5" read as "1.2.5"
            amountField.setError("Invalid number!");
            saveButton.setEnabled(true);
            return;
        }

        String desc = noteField.getText().toString();
        if (desc.trim().isEmpty()) {
            desc = "";
        }

        double strike = 0;
        if (!strikeField.getText().toString().trim().isEmpty()) {
            try {
                strike = Double.parseDouble(strikeField.getText().toString().trim().replace(",", "."));
            } catch (NumberFormatException e) {
                // A lone "." or "," or two separators
                strikeField.setError("Invalid number!");
                saveButton.setEnabled(true);
                return;
            }
        }

        // Checked after parsing, so "0,00" is also caught as 0.
        if (totalAmount == 0) {
            amountField.setError("This field should be grater than 0!");
            saveButton.setEnabled(true);
            return;
        }
        // Dismissed only after every check has passed, so error marks stay visible on a rejected
        // input.
        dialog.dismiss();

        // Trade id is "<date code>.<time code>", time padded to six digits
        String strTime = String.format("%06d", loader.timeCode);
        String finalTime;
        if (strTime.length() < 6) {
            finalTime = "0" + strTime;
        } else {
            finalTime = strTime;
        }

        String strTradeId = loader.baseCode + "." + finalTime;
        // Parsing as a double drops trailing zeros, so "1234.093000" is stored as 1234.093.
        double dblTradeId = Double.parseDouble(strTradeId);
        int type = loader.isProfit ? 1 : 0;
        TradeRecord record = new TradeRecord(dblTradeId, loader.baseCode, type, strike, totalAmount, desc, 0);
        loader.database.insertTrade(record);

        // Only the currently shown day gets the new trade in its list and totals
        if (loader.baseCode == loader.dateCode) {
            ViewDateActivity activity = loader.viewActivity;
            // Index 0 keeps the list newest-first, the TradeID DESC order that TradeDateLoader.run
            // loads; the range change rebinds the rows shifted down.
            activity.items.add(0, record);
            loader.adapter.notifyItemInserted(0);
            loader.adapter.notifyItemRangeChanged(0, activity.items.size());
            DateFilter summary;
            // Type 0 (isProfit false) counts as a loss. Example: netPnl 50 plus a 20 loss gives
            // netPnl 30 and totalLoss +20. Type 1 counts as a win.
            if (type == 0) {
                summary = activity.daySummary;
                summary.totalLossTrades++;
                summary.dayNetPnl -= totalAmount;
                summary.totalLoss += totalAmount;
            } else {
                summary = activity.daySummary;
                summary.totalProfitTrades++;
                summary.dayNetPnl += totalAmount;
                summary.totalProfit += totalAmount;
            }
            loader.refreshSummary();
        }

        // The four flags on the static MainActivity instance are raised for every saved trade,
        // whichever day it belongs to.
        MainActivity.instance.tradesChanged = true;
        MainActivity.instance.summaryChanged = true;
        MainActivity.instance.chartChanged = true;
        MainActivity.instance.needsRefresh = true;
        // Totals and balance are posted on every save; updateBalance reads daySummary, which only
        // the branch above changed.
        loader.updateTotals();
        loader.updateBalance();

    }
}
