/*
 * Builds and wires the dialogs of the trade day screen and refreshes it after list changes, with
 * action choosing one of four jobs. Action 0 opens an edit dialog for the trade at index. It fills
 * the fields from that TradeRecord, stores baseCode, timeCode and isProfit on the loader, and
 * attaches card, picker and save listeners that all get the same loader. Action 1 opens a bottom
 * sheet for entering an amount, and here index is a mode. Action 2 and the default case refresh
 * the adapter, the day's stats and the totals after a row is removed or changed.
 */
package app.calendar;

import android.view.ViewGroup;
import android.graphics.Color;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;
import app.trade.DateFilter;
import app.trade.TradeRecord;
import app.trade.list.AmountSaveListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public final class DialogActionRunnable implements Runnable {
    // Selects which of the bundled actions this runnable performs
    public final int action;
    public final TradeDateLoader loader;
    /**
     * For actions 0 and 2 and the default case this is a position in viewActivity.items. For
     * action 1 it is the entry mode handed to AmountSaveListener.
     */
    public final int index;

    public DialogActionRunnable(TradeDateLoader tradeDateLoader, int index, int action) {
        this.action = action;
        this.loader = tradeDateLoader;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String dateText;
        String timeText;
        switch (this.action) {
            case 0:
                TradeDateLoader tradeDateLoader = this.loader;
                Dialog dialog = new Dialog(tradeDateLoader.context);
                dialog.setContentView(R.layout.item_date_layout);
                Window window = dialog.getWindow();
                // Fails with a NullPointerException here, before any layout call, if the dialog
                // has no window.
                Objects.requireNonNull(window);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The transparent ColorDrawable replaces the window's default
                // background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                int position = this.index;
                double baseCodeId = ((TradeRecord) tradeDateLoader.viewActivity.items.get(position)).tradeID;
                // tradeID holds the date and time as digits around a decimal point. "%.6f" with
                // Locale.US always writes a '.' and six fractional digits, which matches
                // yyMMdd.HHmmss. Formatting the parsed value with yyMMdd keeps only the date
                // digits, and parseInt turns them into baseCode.
                SimpleDateFormat baseCodeIdFormat = new SimpleDateFormat("yyMMdd.HHmmss");
                SimpleDateFormat baseCodeFormat = new SimpleDateFormat("yyMMdd");
                int baseCode;
                try {
                    baseCode = Integer.parseInt(baseCodeFormat.format(baseCodeIdFormat.parse(String.format(Locale.US, "%.6f", baseCodeId))));
                } catch (ParseException e) {
                    e.printStackTrace();
                    baseCode = 0;
                }
                tradeDateLoader.baseCode = baseCode;
                double timeCodeId = ((TradeRecord) tradeDateLoader.viewActivity.items.get(position)).tradeID;
                SimpleDateFormat timeCodeIdFormat = new SimpleDateFormat("yyMMdd.HHmmss");
                // HHmmss keeps only the time part, and parseInt drops leading zeros, so a time of
                // 09:05:00 is stored as 90500.
                SimpleDateFormat timeCodeFormat = new SimpleDateFormat("HHmmss");
                int timeCode;
                try {
                    timeCode = Integer.parseInt(timeCodeFormat.format(timeCodeIdFormat.parse(String.format(Locale.US, "%.6f", timeCodeId))));
                } catch (ParseException e) {
                    e.printStackTrace();
                    timeCode = 0;
                }
                tradeDateLoader.timeCode = timeCode;
                EditText amountField = dialog.findViewById(R.id.amount_edit);
                EditText noteField = dialog.findViewById(R.id.note_edit);
                EditText strikeField = dialog.findViewById(R.id.strike_edit);
                TextView dateLabel = dialog.findViewById(R.id.date_text);
                TextView timeLabel = dialog.findViewById(R.id.time_text);
                Button button = dialog.findViewById(R.id.save_button);
                CardView profitCard = dialog.findViewById(R.id.truedays);
                CardView lossCard = dialog.findViewById(R.id.falsedays);
                NumberFormat numberFormat = new DecimalFormat("0.00"); // no grouping: the save parses this text back
                // Two decimals are always shown, so a pnl of 12.5 appears as "12.50".
                amountField.setText(numberFormat.format(((TradeRecord) tradeDateLoader.viewActivity.items.get(position)).pnl));
                strikeField.setText(numberFormat.format(((TradeRecord) tradeDateLoader.viewActivity.items.get(position)).strikePrice));
                double dateLabelId = ((TradeRecord) tradeDateLoader.viewActivity.items.get(position)).tradeID;
                SimpleDateFormat dateLabelIdFormat = new SimpleDateFormat("yyMMdd.HHmmss");
                // dd MMM yyyy writes the month abbreviation of the default locale. A parse failure
                // shows "UN" instead, and the time label below uses the same fallback.
                SimpleDateFormat dateLabelFormat = new SimpleDateFormat("dd MMM yyyy");
                try {
                    dateText = dateLabelFormat.format(dateLabelIdFormat.parse(String.format(Locale.US, "%.6f", dateLabelId)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    dateText = "UN";
                }
                dateLabel.setText(dateText);
                double timeLabelId = ((TradeRecord) tradeDateLoader.viewActivity.items.get(position)).tradeID;
                SimpleDateFormat timeLabelIdFormat = new SimpleDateFormat("yyMMdd.HHmmss");
                // h is the 1–12 hour, so 14:30 shows as "02:30 PM" and 12:30 shows as "12:30 PM".
                SimpleDateFormat timeLabelFormat = new SimpleDateFormat("hh:mm a");
                try {
                    timeText = timeLabelFormat.format(timeLabelIdFormat.parse(String.format(Locale.US, "%.6f", timeLabelId)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    timeText = "UN";
                }
                timeLabel.setText(timeText);
                noteField.setText(((TradeRecord) tradeDateLoader.viewActivity.items.get(position)).note);
                // isProfit starts true and is cleared only for kind 0. The cards are recoloured
                // only in that case, so other kinds keep the layout's colours.
                tradeDateLoader.isProfit = true;
                if (((TradeRecord) tradeDateLoader.viewActivity.items.get(position)).type == 0) {
                    tradeDateLoader.isProfit = false;
                    profitCard.setCardBackgroundColor(ContextCompat.getColor(tradeDateLoader.context, R.color.details_color));
                    lossCard.setCardBackgroundColor(ContextCompat.getColor(tradeDateLoader.context, R.color.red));
                }
                // Both cards share the loader's isProfit flag, so a tap on either one repaints
                // both.
                profitCard.setOnClickListener(new CardSelectListener(tradeDateLoader, profitCard, lossCard, 0));
                lossCard.setOnClickListener(new CardSelectListener(tradeDateLoader, profitCard, lossCard, 1));
                // Action 0 of PickerClickListener opens a date picker and action 1 opens a time
                // picker. Each gets this loader and the label it was opened from.
                dateLabel.setOnClickListener(new PickerClickListener(tradeDateLoader, dateLabel, 0));
                timeLabel.setOnClickListener(new PickerClickListener(tradeDateLoader, timeLabel, 1));
                // The save listener gets the three edit fields, the position and the dialog.
                // baseCode, timeCode and isProfit reach it only through the shared loader, which
                // is why they are set above before show.
                button.setOnClickListener(new SaveTradeClickListener(tradeDateLoader, button, amountField, noteField, strikeField, position, dialog));
                dialog.show();
                return;
            // Amount entry sheet. HistorySheetDismissRunnable posts this case with index 0 or 1 as
            // the mode.
            case 1:
                TradeDateLoader entryLoader = this.loader;
                BottomSheetDialog entryDialog = new BottomSheetDialog(entryLoader.context);
                entryDialog.setContentView(R.layout.amount_entry_layout);
                View saveButton = entryDialog.findViewById(R.id.save_button);
                TextView titleText = entryDialog.findViewById(R.id.title_text);
                EditText amountEdit = entryDialog.findViewById(R.id.amount_edit);
                ImageView amountIcon = entryDialog.findViewById(R.id.amount_icon);
                int mode = this.index;
                // Mode 0 switches the dialog to loss entry
                if (mode == 0) {
                    titleText.setText("Enter Loss");
                    titleText.setTextColor(ContextCompat.getColor(entryLoader.context, R.color.red));
                    amountIcon.setImageDrawable(ContextCompat.getDrawable(entryLoader.context, R.drawable.loss_icon));
                    saveButton.setBackgroundTintList(ContextCompat.getColorStateList(entryLoader.context, R.color.red));
                }
                // A non-zero mode keeps the layout's own title, colour, icon and button tint. The
                // listener gets the mode, the sheet and the fixed action 3.
                saveButton.setOnClickListener(new AmountSaveListener(entryLoader, amountEdit, mode, entryDialog, 3));
                entryDialog.show();
                return;
            // Runs after the item at index is gone from viewActivity.items. Rows from that
            // position on are rebound, with items.size() passed as the count, and then the day's
            // stats are reloaded for dateCode.
            case 2:
                TradeDateLoader tradeDateLoader2 = this.loader;
                int removedPosition = this.index;
                // Notify the list adapter's observers about the removed item and the shifted range
                tradeDateLoader2.adapter.notifyItemRemoved(removedPosition);
                ViewDateActivity viewDateActivity = tradeDateLoader2.viewActivity;
                tradeDateLoader2.adapter.notifyItemRangeChanged(removedPosition, viewDateActivity.items.size());
                // daySummary is replaced before the three refresh calls, so any of them that reads
                // it sees the reloaded figures.
                viewDateActivity.daySummary = tradeDateLoader2.database.getDayStats(tradeDateLoader2.dateCode);
                tradeDateLoader2.updateBalance();
                tradeDateLoader2.updateTotals();
                tradeDateLoader2.refreshSummary();
                return;
            // Same refresh for an edited item. Only the one row at index is rebound because the
            // list keeps its size.
            default:
                TradeDateLoader tradeDateLoader3 = this.loader;
                // Notify the list adapter's observers about the changed item
                tradeDateLoader3.adapter.notifyItemRangeChanged(this.index, 1);
                DateFilter summary = tradeDateLoader3.database.getDayStats(tradeDateLoader3.dateCode);
                tradeDateLoader3.viewActivity.daySummary = summary;
                tradeDateLoader3.updateBalance();
                tradeDateLoader3.updateTotals();
                tradeDateLoader3.refreshSummary();
                return;
        }
    }
}
