/*
 * Handles a long press on a GoalAdapter row. It vibrates, then opens dialog_budget_progress with
 * the item's label, its current amount over its target, and a progress bar. Mode 0 reads the row
 * as a GoalItem and wires the buttons to GoalItemClickListener. Any other mode reads it as a
 * BudgetItem and uses BudgetItemClickListener. Returning true consumes the long press, so no
 * ordinary click follows it.
 */
package app.trade.list;

import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import cypto.trade.manager.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class TradeLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final RecyclerView.Adapter<?> host;
    /**
     * Row index at bind time; both branches read adapter.items at this index.
     */
    public final int position;

    public TradeLongClickListener(RecyclerView.Adapter<?> host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        GoalAdapter adapter;

        switch (mode) {
            case 0:
                adapter = (GoalAdapter) host;
                Context context = adapter.context;

                // From SDK 26 the effect from VibrationPatterns.defaultEffect is played; older
                // versions fall back to a plain 100 ms vibration.
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    vibrator.vibrate(vibration.VibrationPatterns.defaultEffect());
                } else {
                    vibrator.vibrate(100);
                }

                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_budget_progress);
                // The dialog spans the screen width, and the transparent window lets the layout's
                // own background show.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);

                TextView itemText = dialog.findViewById(R.id.date_text);
                TextView currentText = dialog.findViewById(R.id.budget_item_current);
                TextView limitText = dialog.findViewById(R.id.budget_item_limit);

                LinearProgressIndicator indicator = dialog.findViewById(R.id.budget_item_progress);

                ArrayList items = adapter.items;
                int position = this.position;

                // GoalItems are labelled from their dateCode through the adapter's formatGoalDate.
                String goalDate = adapter.formatGoalDate(((model.GoalItem) items.get(position)).dateCode);

                itemText.setText(goalDate);

                double current = ((model.GoalItem) items.get(position)).netAmount;
                NumberFormat amountFormat = adapter.amountFormat;

                // The current amount ends with " / " and the target goes into a separate view, so
                // together they read as current / target.
                currentText.setText(amountFormat.format(current) + " / ");
                limitText.setText(amountFormat.format(((model.GoalItem) items.get(position)).target));

                // Both the maximum and the progress come from toIntProgress on the same item, so
                // the bar shows the share of the target reached. ProgressBar clamps any progress
                // above the maximum.
                indicator.setMax(adapter.toIntProgress(((model.GoalItem) items.get(position)).target));
                indicator.setProgress(adapter.toIntProgress(((model.GoalItem) items.get(position)).netAmount));

                Button removeButton = dialog.findViewById(R.id.cancel_progress);
                Button editButton = dialog.findViewById(R.id.confirm_button);

                // Mode 0 removes the target, mode 1 edits it; both share the dialog and position
                removeButton.setOnClickListener(new GoalItemClickListener(adapter, dialog, position, 0));
                editButton.setOnClickListener(new GoalItemClickListener(adapter, dialog, position, 1));

                dialog.show();

            break;

            default:
                // Every mode other than 0 treats the row as a BudgetItem; the dialog is built the
                // same way as in mode 0.
                adapter = (GoalAdapter) host;
                context = adapter.context;

                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(vibration.VibrationPatterns.defaultEffect());
                } else {
                    vibrator.vibrate(100);
                }

                dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_budget_progress);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);

                itemText = dialog.findViewById(R.id.date_text);
                currentText = dialog.findViewById(R.id.budget_item_current);
                limitText = dialog.findViewById(R.id.budget_item_limit);

                indicator = dialog.findViewById(R.id.budget_item_progress);

                items = adapter.items;
                position = this.position;

                // BudgetItems are labelled from their month code through formatBudgetDate.
                String budgetDate = adapter.formatBudgetDate(((model.BudgetItem) items.get(position)).monthCode);

                itemText.setText(budgetDate);

                current = ((model.BudgetItem) items.get(position)).netAmount;
                amountFormat = adapter.amountFormat;

                currentText.setText(amountFormat.format(current) + " / ");
                limitText.setText(amountFormat.format(((model.BudgetItem) items.get(position)).target));

                // BudgetItems scale with toBudgetProgress instead of toIntProgress, for both the
                // bar's maximum and its progress.
                indicator.setMax(adapter.toBudgetProgress(((model.BudgetItem) items.get(position)).target));
                indicator.setProgress(adapter.toBudgetProgress(((model.BudgetItem) items.get(position)).netAmount));

                removeButton = dialog.findViewById(R.id.cancel_progress);
                editButton = dialog.findViewById(R.id.confirm_button);

                // Same 0 and 1 split as the goal branch, handled by BudgetItemClickListener.
                removeButton.setOnClickListener(new BudgetItemClickListener(adapter, dialog, position, 0));
                editButton.setOnClickListener(new BudgetItemClickListener(adapter, dialog, position, 1));

                dialog.show();
        }

        // Returning true marks the long press as handled in every mode.
        return true;
    }
}
