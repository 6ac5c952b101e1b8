/*
 * Handles two actions on a goal row of a GoalAdapter. Kind 0 clears that day's target by setting
 * it to 0. Any other kind opens an edit dialog, prefilled with the current target, whose confirm
 * button passes the work to AmountSaveListener kind 0 for validation and saving. Both branches
 * dismiss the dialog they were given before doing anything else.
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

import model.GoalItem;

public final class GoalItemClickListener implements View.OnClickListener {
   public final int kind;
   public final GoalAdapter adapter;
   public final Dialog dialog;
   /**
    * Index into the adapter's items, read only when the click happens.
    */
   public final int position;

   public GoalItemClickListener(GoalAdapter adapter, Dialog dialog, int position, int kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.dialog = dialog;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         GoalAdapter goalAdapter = this.adapter;
         Dialog currentDialog = this.dialog;
         int index = this.position;
         currentDialog.dismiss();
         int dateKey = ((GoalItem)goalAdapter.items.get(index)).dateCode;
         // With a target of 0, GoalAdapter's reached test passes for any amount of zero or more.
         goalAdapter.loader.updateDateTarget(dateKey, 0.0D);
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
         ArrayList goalItems = editAdapter.items;
         titleView.setText(editAdapter.formatGoalDate(((GoalItem)goalItems.get(editIndex)).dateCode));
         // String.valueOf renders a target of 250 as "250.0", and AmountSaveListener parses that
         // back to the same value.
         targetInput.setText(String.valueOf(((GoalItem)editAdapter.items.get(editIndex)).target));
         // Kind 0 makes AmountSaveListener read GoalItem.dateCode and call updateDateTarget.
         confirmButton.setOnClickListener(new AmountSaveListener(editAdapter, targetInput, editDialog, editIndex, 0));
         editDialog.show();
      }
   }
}
