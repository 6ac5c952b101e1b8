/*
 * Handles the day screen's popup menu. Any item other than menu_add_trade reuses
 * ViewDateClickListener kind 2, so both entry points open the same target-and-limit dialog. The
 * add-trade item sets the loader's baseCode, timeCode and isProfit, then builds a dialog. Its
 * profit and loss cards, date and time texts and save button all get listeners that hold that same
 * loader, and AddTradeClickListener reads the inputs on save.
 */
package app.callbacks2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.calendar.AddTradeClickListener;
import app.calendar.CardToggleClickListener;
import app.calendar.PickerClickListener;
import app.calendar.TradeDateLoader;
import androidx.core.content.ContextCompat;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Popup menu of the day screen (TaskRunnable 2): "Add trade" opens the full add-trade dialog
 * (direction, amount, strike, note, date and time), "Target & limit" the same dialog as fabSettings.
 */
public final class ViewDateMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ViewDateActivity activity;

    public ViewDateMenuListener(ViewDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.menu_add_trade) {
            // A null view is fine here, because kind 2 never reads it.
            new ViewDateClickListener(activity, 2).onClick(null);
            return true;
        }
        TradeDateLoader loader = activity.loadingThread;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.item_date_layout);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A new trade goes on the shown day at the current time, as a profit until the loss card is picked.
        Calendar now = Calendar.getInstance();
        // The trade starts on the shown day's yyMMdd code, and timeCode is the current time as
        // HHmmss: 14:05:09 gives 140509.
        loader.baseCode = loader.dateCode;
        loader.timeCode = Integer.parseInt(new SimpleDateFormat("HHmmss", Locale.getDefault()).format(now.getTime()));
        loader.isProfit = true;
        EditText amountEdit = dialog.findViewById(R.id.amount_edit);
        EditText noteEdit = dialog.findViewById(R.id.note_edit);
        EditText strikeEdit = dialog.findViewById(R.id.strike_edit);
        TextView dateText = dialog.findViewById(R.id.date_text);
        TextView timeText = dialog.findViewById(R.id.time_text);
        Button saveButton = dialog.findViewById(R.id.save_button);
        CardView profitCard = dialog.findViewById(R.id.truedays);
        CardView lossCard = dialog.findViewById(R.id.falsedays);
        try {
            // The yyMMdd code is parsed and shown as a label: 240315 becomes "15 Mar 2024". If
            // parsing fails, the text keeps its layout default.
            dateText.setText(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new SimpleDateFormat("yyMMdd", Locale.getDefault()).parse(String.valueOf(loader.dateCode))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The label uses 12-hour time, while timeCode holds the same moment in 24-hour form.
        timeText.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(now.getTime()));
        // The colours CardToggleClickListener gives the selected profit card.
        profitCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.goal_pending));
        lossCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.card_unselected));
        saveButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.goal_pending));
        // Both cards share one toggle listener, told apart by 0 for profit and 1 for loss.
        profitCard.setOnClickListener(new CardToggleClickListener(loader, profitCard, lossCard, saveButton, 0));
        lossCard.setOnClickListener(new CardToggleClickListener(loader, profitCard, lossCard, saveButton, 1));
        // PickerClickListener mode 2 picks the date and mode 3 the time, each updating the text it
        // is given.
        dateText.setOnClickListener(new PickerClickListener(loader, dateText, 2));
        timeText.setOnClickListener(new PickerClickListener(loader, timeText, 3));
        // Save receives the dialog along with the fields, so it can close the dialog once it has
        // read them.
        saveButton.setOnClickListener(new AddTradeClickListener(loader, saveButton, amountEdit, noteEdit, strikeEdit, dialog));
        dialog.show();
        return true;
    }
}
