/*
 * Runs one of two UI actions chosen by kind, against a target object and a position. Kind 1 opens
 * the day view for a list entry. Kind 2 builds and shows a bottom-sheet dialog for entering an
 * amount. In that dialog, position 0 switches the styling to loss colours. Any other kind does
 * nothing.
 */
package app.ui.actions;

import app.callbacks2.DialogButtonClickListener;
import app.calendar.CalendarLoader;
import androidx.core.content.ContextCompat;
import app.calendar.model.DateEntry;
import app.trade.list.AmountSaveListener;
import app.trade.list.TransactionAdapter;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch in run, and also decides how target is cast.
     */
    public final int kind;
    public final Object target;
    /**
     * For kind 1 this is an index into the adapter's items; for kind 2 it picks the loss styling
     * when 0 and is passed to the save listener.
     */
    public final int position;

    public ActionRunnable(final Object target, final int position, final int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                final var adapter = (TransactionAdapter) target;
                final var context = adapter.context;
                // The item at position must be a DateEntry and position must be within items, or
                // the cast or lookup throws; its dateCode travels under the "dateCode" extra.
                context.startActivity(new Intent(context, ViewDateActivity.class).putExtra("dateCode", ((DateEntry) adapter.items.get(position)).dateCode));
                return;

            case 2:
                final var loader = (CalendarLoader) target;
                final var calendarContext = loader.context;

                // Initialize dialog.
                final var dialog = new BottomSheetDialog(calendarContext);
                // The content view must be set before the findViewById calls below, otherwise they
                // find no views.
                dialog.setContentView(R.layout.layout_dialog_calendar);

                // Store today's date (yyMMdd) in loader.selectedDateCode.
                loader.selectedDateCode = Integer.parseInt(new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime()));

                final var addButton = (Button) dialog.findViewById(R.id.addButton);
                final var addLossHeading = (TextView) dialog.findViewById(R.id.heading);
                final var amountField = (EditText) dialog.findViewById(R.id.amount_field);
                final var dateField = (TextView) dialog.findViewById(R.id.date_field);
                final var currency1 = (ImageView) dialog.findViewById(R.id.currency1);
                final var currency2 = (ImageView) dialog.findViewById(R.id.currency2);

                // Position 0 is a loss entry.
                if (position == 0) {
                    addLossHeading.setText("Enter Loss");

                    @ColorInt final var loss = ContextCompat.getColor(calendarContext, R.color.loss);
                    addLossHeading.setTextColor(loss);

                    final var drawableLoss = ContextCompat.getDrawable(calendarContext, R.drawable.circle_loss_positive);
                    currency1.setImageDrawable(drawableLoss);
                    // SRC_IN keeps the icon's shape but replaces its colours with the loss colour.
                    currency2.setColorFilter(ContextCompat.getColor(calendarContext, R.color.loss), PorterDuff.Mode.SRC_IN);

                    final var backgroundLoss = ContextCompat.getColorStateList(calendarContext, R.color.loss);
                    addButton.setBackgroundTintList(backgroundLoss);
                }

                // Set date to dateField.
                dateField.setText(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime()));
                // selectedDateCode is already set to today's code before this listener is
                // attached, so the loader holds a date even if the user never taps the field.
                dateField.setOnClickListener(new DialogButtonClickListener(loader, dateField, 4));
                // The save listener gets the same position, amount field and dialog that were used
                // to set up this sheet.
                addButton.setOnClickListener(new AmountSaveListener(loader, amountField, position, dialog, 2));

                // Shown only after every view is configured, so the user never sees the default
                // state flash.
                dialog.show();
                return;
        }
    }
}
