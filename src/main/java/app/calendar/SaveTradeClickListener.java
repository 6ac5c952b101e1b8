/*
 * Saves edits to the trade at position in the shown day's list. Validation and the new record
 * follow the add flow, and the old row is found by the TradeID of the record still in the list. If
 * the trade now belongs to another day it is deleted and reinserted, otherwise it is updated in
 * place. The list is then patched and a DialogActionRunnable posted, mode 2 for a removed row and
 * 3 for a changed one. The dialog closes last, after the database write.
 */
package app.calendar;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.trade.TradeRecord;
import app.galritia.TradeDatabase;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.ViewDateActivity;

public final class SaveTradeClickListener implements View.OnClickListener {
    public final TradeDateLoader owner;

    public final Button saveButton;
    public final EditText amountField, noteField, strikeField;

    public final int position;

    public final Dialog dialog;

    public SaveTradeClickListener(TradeDateLoader loader, Button button, EditText amount, EditText note, EditText strike, int position, Dialog dialog) {
        this.owner = loader;
        this.saveButton = button;
        this.amountField = amount;
        this.noteField = note;
        this.strikeField = strike;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        TradeDateLoader loader = owner;

        Log.d("DEVLOG", "Save");
        // Blocks repeat taps; each failed check re-enables it.
        saveButton.setEnabled(false);
        if (amountField.getText().toString().trim().isEmpty() || amountField.getText().toString().trim().equals(".") || amountField.getText().toString().trim().equals(",")) {
            amountField.setError("This field is required!");
            saveButton.setEnabled(true);
            return;
        }

        // Not trimmed, but Double.parseDouble ignores surrounding whitespace, so " 12,5 " still
        // parses as 12.5.
        String total = amountField.getText().toString();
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

        // Checked after parsing, so "0.0" counts as zero too.
        if (totalAmount == 0) {
            amountField.setError("This field should be grater than 0!");
            saveButton.setEnabled(true);
            return;
        }

        // Trade id is "<date code>.<time code>", time padded to six digits
        String strTime = String.format("%06d", loader.timeCode);
        String finalTime = "";
        if (strTime.length() < 6) {
            finalTime = "0" + strTime;
        } else {
            finalTime = strTime;
        }
        String strTradeId = loader.baseCode + "." + finalTime;
        double dblTradeId = Double.parseDouble(strTradeId);
        int type = loader.isProfit ? 1 : 0;
        TradeRecord record = new TradeRecord(dblTradeId, loader.baseCode, type, strike, totalAmount, desc, 0);

        ViewDateActivity activity = loader.viewActivity;
        // Read before any write because both branches locate the row by this old id, and the new
        // id may differ if timeCode changed.
        TradeRecord oldRecord = (TradeRecord) activity.items.get(position);
        double prev = oldRecord.tradeID;

        TradeDatabase database = loader.database;
        ContentValues values = new ContentValues();
        values.put("TradeID", dblTradeId);
        values.put("DateCode", loader.baseCode);
        values.put("Type", type);
        values.put("Strike", strike);
        values.put("Pnl", totalAmount);
        values.put("Note", desc);
        // CategoryID is written as 0 on every edit.
        values.put("CategoryID", 0);

        int status = 0;
        // dateCode is the shown day and baseCode the day picked for the trade; a mismatch means
        // the trade moves to another day.
        if (loader.dateCode != loader.baseCode) {
            Log.d("DEVLOG-BUG", "DCode is not equals");
            Log.d("DEVLOG-BUG", String.valueOf(loader.dateCode));
            Log.d("DEVLOG-BUG", String.valueOf(loader.baseCode));
            Log.d("DEVLOG-BUG", String.valueOf(prev));
            // Deleted under the shown day, then inserted with the new day and id.
            database.deleteTrade(loader.dateCode, prev);
            Log.d("DEVLOG-BUG", "Trade Deleted");
            database.insertTrade(record);
            status = 1;
        } else {
            Log.d("DEVLOG-BUG", "DCode is equals");
            SQLiteDatabase dbWrite = database.getWritableDatabase();
            // Same day: a single update matched on TradeID alone, with the old id passed as text.
            dbWrite.update("Trades", values, "TradeID =?", new String[]{String.valueOf(prev)});
            dbWrite.close();
        }

        Log.d("BUG", "Status: " + status);

        if (status == 1) {
            // A moved trade no longer belongs to this day's list, so its row is dropped.
            activity.items.remove(position);
            new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(loader, position, 2));
        } else {
            // Replaced at the same index; the list is not re-sorted, so a changed time keeps the
            // row where it was.
            activity.items.set(position, record);
            new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(loader, position, 3));
        }
        MainActivity.instance.tradesChanged = true;
        MainActivity.instance.summaryChanged = true;
        MainActivity.instance.chartChanged = true;
        MainActivity.instance.needsRefresh = true;

        // Closed after the write and the list change, whereas the add flow closes the dialog
        // before saving.
        dialog.dismiss();
    }
}
