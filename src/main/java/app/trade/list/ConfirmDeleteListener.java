/*
 * Handles the buttons of a trade row's dialogs for a TradeHistoryAdapter. Kind 0 deletes the trade
 * at position from the database and updates the date screen. Any other kind closes the dialog and
 * posts a DialogActionRunnable to the main thread for the same position. A delete sets every
 * change flag on the shared MainActivity instance.
 */
package app.trade.list;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.calendar.DialogActionRunnable;
import app.calendar.TradeDateLoader;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.ViewDateActivity;

import java.util.ArrayList;

import app.trade.TradeRecord;

import app.galritia.TradeDatabase;

public final class ConfirmDeleteListener implements View.OnClickListener {
   public final int kind;
   public final TradeHistoryAdapter owner;
   public final Dialog dialog;
   public final int position;

   public ConfirmDeleteListener(TradeHistoryAdapter owner, Dialog dialog, int position, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.dialog = dialog;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         TradeHistoryAdapter historyAdapter = owner;
         Dialog confirmDialog = dialog;
         int index = position;
         confirmDialog.dismiss();
         ArrayList trades = historyAdapter.trades;
         // The id and date code are read before the row is removed. The same index is used for the
         // adapter's trades and the activity's items, so the two lists must hold trades in the
         // same order.
         double tradeId = ((TradeRecord)trades.get(index)).tradeID;
         int dateCode = ((TradeRecord)trades.get(index)).dateCode;
         TradeDateLoader loader = historyAdapter.loader;
         TradeDatabase database = loader.database;
         int result = database.deleteTrade(dateCode, tradeId);
         MainActivity mainActivity = MainActivity.instance;
         mainActivity.tradesChanged = true;
         mainActivity.summaryChanged = true;
         mainActivity.chartChanged = true;
         mainActivity.needsRefresh = true;

         ViewDateActivity dateActivity = loader.viewActivity;
         // A delete result of 1 closes the date screen and shows the no-data toast. Any other
         // result updates the list in place.
         if(result == 1) {
            dateActivity.finish();
            Toast.makeText(loader.context, "No data available for selected date!", Toast.LENGTH_SHORT).show();
         } else {
            dateActivity.items.remove(index);
            loader.adapter.notifyItemRemoved(index);
            loader.adapter.notifyItemRangeChanged(index, dateActivity.items.size());
            // Day stats are reread from the database here, not adjusted in memory, before the
            // balance, totals and summary refresh.
            dateActivity.daySummary = database.getDayStats(dateCode);
            loader.updateBalance();
            loader.updateTotals();
            loader.refreshSummary();
         }
         break;
      default:
         TradeHistoryAdapter handlerOwner = owner;
         dialog.dismiss();
         // Posting to the main looper runs the action after this click handler returns, once the
         // dismiss has been handled.
         TradeDateLoader dateLoader = handlerOwner.loader;
         (new Handler(Looper.getMainLooper())).post(new DialogActionRunnable(dateLoader, position, 0));
      }

   }
}
