/*
 * Handles two actions on a budget row of a kind-1 GoalAdapter. Kind 0 clears the month's target by
 * setting it to 0. Any other kind opens an edit dialog whose confirm button passes the work to
 * AmountSaveListener kind 1, which validates and saves. Both branches dismiss the dialog they were
 * given before doing anything else.
 */
package app.trade.list;

import android.view.ViewGroup;
import android.graphics.Color;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cypto.trade.manager.R;

import java.util.ArrayList;

import model.BudgetItem;

public final class BudgetItemClickListener implements View.OnClickListener {
   public final int kind;
   public final GoalAdapter adapter;
   public final Dialog dialog;
   /**
    * Index into the adapter's items, read only when the click happens.
    */
   public final int position;

   public BudgetItemClickListener(GoalAdapter adapter, Dialog dialog, int position, int kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.dialog = dialog;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         GoalAdapter budgetAdapter = this.adapter;
         Dialog currentDialog = this.dialog;
         int index = this.position;
         currentDialog.dismiss();
         int monthCode = ((BudgetItem)budgetAdapter.items.get(index)).monthCode;
         // With a target of 0, GoalAdapter's reached test passes for any amount of zero or more.
         budgetAdapter.loader.updateMonthTarget(monthCode, 0.0D);
         break;
      default:
         GoalAdapter editAdapter = this.adapter;
         Dialog parentDialog = this.dialog;
         int editIndex = this.position;
         parentDialog.dismiss();
         Dialog editDialog = new Dialog(editAdapter.context);
         editDialog.setContentView(R.layout.dialog_edit_target);
         editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         editDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         editDialog.setCancelable(true);
         TextView titleView = editDialog.findViewById(R.id.dialogTitleText);
         EditText targetInput = editDialog.findViewById(R.id.targetEdit);
         Button confirmButton = editDialog.findViewById(R.id.confirmBtn);
         ArrayList budgetItems = editAdapter.items;
         titleView.setText(editAdapter.formatBudgetDate(((BudgetItem)budgetItems.get(editIndex)).monthCode));
         // The current target prefills the field through String.valueOf, so 1500 shows as
         // "1500.0", and AmountSaveListener parses that back to the same value.
         targetInput.setText(String.valueOf(((BudgetItem)editAdapter.items.get(editIndex)).target));
         // Kind 1 makes AmountSaveListener read BudgetItem.monthCode and call updateMonthTarget.
         confirmButton.setOnClickListener(new AmountSaveListener(editAdapter, targetInput, editDialog, editIndex, 1));
         editDialog.show();
      }
   }
}
