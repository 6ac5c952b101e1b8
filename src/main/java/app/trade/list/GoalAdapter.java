/*
 * Lists goal or budget rows, each with a date title, "amount/target" text, a progress bar and a
 * reached badge. kind is fixed at construction and selects the date patterns, holder class and
 * item type. onCreateViewHolder inflates item_target for both kinds. onBindViewHolder fills the
 * holder and installs click and long-click listeners carrying the row position. items and loader
 * are shared with those listeners, which read rows by that position and save targets through
 * loader.
 */
package app.trade.list;

import cypto.trade.manager.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.calendar.DateTargetLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import model.BudgetItem;
import model.GoalItem;
import androidx.core.content.ContextCompat;

/**
 * Kind 0 lists GoalItem rows with day keys parsed as yyMMdd. Kind 1 lists BudgetItem rows with
 * month keys parsed as yyyyMM. kind also picks the holder class and the item cast in onBindViewHolder().
 */
public final class GoalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final int kind;
   public final Context context;
   /**
    * A raw list held by reference. Every element must be a GoalItem for kind 0 or a BudgetItem for
    * kind 1, because binding casts by kind.
    */
   public final ArrayList items;
   public final DateTargetLoader loader;
   /**
    * positiveColor marks reached rows, and negativeColor, taken from goal_pending, marks all other
    * rows.
    */
   public final int positiveColor;
   public final int negativeColor;
   /**
    * longDateFormat renders row titles, and keyDateFormat parses the integer date keys.
    */
   public final SimpleDateFormat longDateFormat;
   public final SimpleDateFormat keyDateFormat;
   /**
    * amountFormat shows two decimals with grouping. wholeFormat rounds to a whole number without
    * grouping, for progress values.
    */
   public final DecimalFormat amountFormat;
   public final DecimalFormat wholeFormat;

   public GoalAdapter(Context context, ArrayList items, DateTargetLoader loader, int kind) {
      super();
      this.kind = kind;
      // The two branches differ only in their date patterns. Kind 1 renders titles as "MMMM yyyy",
      // and any other kind as "dd MMMM yyyy".
      switch (kind) {
         case 1:
            longDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
            keyDateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
            amountFormat = new DecimalFormat("#,##0.00");
            wholeFormat = new DecimalFormat("###0");
            this.context = context;
            this.items = items;
            this.loader = loader;
            this.positiveColor = ContextCompat.getColor(context, R.color.selected_green);
            this.negativeColor = ContextCompat.getColor(context, R.color.goal_pending);
            break;
         default:
            longDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            keyDateFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
            amountFormat = new DecimalFormat("#,##0.00");
            wholeFormat = new DecimalFormat("###0");
            this.context = context;
            this.items = items;
            this.loader = loader;
            this.positiveColor = ContextCompat.getColor(context, R.color.selected_green);
            this.negativeColor = ContextCompat.getColor(context, R.color.goal_pending);
      }
   }

   @Override
   public final int getItemCount() {
      // Both kinds count every item and add no extra rows.
      switch(this.kind) {
      case 0:
         return this.items.size();
      default:
         return this.items.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch(this.kind) {
      case 0:
         TargetViewHolder goalHolder = (TargetViewHolder)holder;
         goalHolder.titleText.setText(this.formatGoalDate(((GoalItem)this.items.get(position)).dateCode));
         double goalAmount = ((GoalItem)this.items.get(position)).netAmount;
         NumberFormat goalFormat = this.amountFormat;
         StringBuilder goalBuilder = new StringBuilder();
         // Example: a net amount of 1234.5 and a target of 2000 give "1,234.50/2,000.00", using
         // the default locale's grouping and decimal symbols.
         goalBuilder.append(goalFormat.format(goalAmount));
         goalBuilder.append("/");
         Object goalItem = this.items.get(position);
         goalBuilder.append(goalFormat.format(((GoalItem) goalItem).target));
         String goalText = goalBuilder.toString();
         goalHolder.amountText.setText(goalText);
         // The bar's max is the rounded target and its progress the rounded net amount. For target
         // 2000 and net 1234.5 these are 2000 and 1234, because DecimalFormat rounds half to even.
         int goalMax = this.toIntProgress(((GoalItem)this.items.get(position)).target);
         LinearProgressIndicator goalIndicator = goalHolder.progressBar;
         goalIndicator.setMax(goalMax);
         goalIndicator.setProgress(this.toIntProgress(((GoalItem)this.items.get(position)).netAmount));
         double goalCurrent = ((GoalItem)this.items.get(position)).netAmount;
         double goalTarget = ((GoalItem)this.items.get(position)).target;
         View goalReached = goalHolder.reachedBadge;
         // A goal counts as reached when amount is at least target, so a target of 0 is reached by
         // any amount of 0 or more. Reached rows show reachedBadge (VISIBLE) in positiveColor.
         // Other rows hide it (GONE) and use negativeColor.
         if (goalCurrent >= goalTarget) {
            goalReached.setVisibility(View.VISIBLE);
            goalHolder.amountText.setTextColor(positiveColor);
            goalHolder.progressBar.setIndicatorColor(new int[]{positiveColor});
         } else {
            goalReached.setVisibility(View.GONE);
            goalHolder.amountText.setTextColor(this.negativeColor);
            goalIndicator = goalHolder.progressBar;
            goalIndicator.setIndicatorColor(this.negativeColor);
         }

         View goalView = goalHolder.itemView;
         // Goal rows pass kind 0 to both DateItemClickListener and TradeLongClickListener, along
         // with the position captured at bind time.
         goalView.setOnClickListener(new DateItemClickListener(this, position, 0));
         goalView.setOnLongClickListener(new TradeLongClickListener(this, position, 0));
         break;
      default:
         BudgetViewHolder budgetHolder = (BudgetViewHolder)holder;
         budgetHolder.titleText.setText(this.formatBudgetDate(((BudgetItem)this.items.get(position)).monthCode));
         double budgetAmount = ((BudgetItem)this.items.get(position)).netAmount;
         NumberFormat budgetFormat = this.amountFormat;
         StringBuilder budgetBuilder = new StringBuilder();
         budgetBuilder.append(budgetFormat.format(budgetAmount));
         budgetBuilder.append("/");
         budgetBuilder.append(budgetFormat.format(((BudgetItem) this.items.get(position)).target));
         String budgetText = budgetBuilder.toString();
         budgetHolder.amountText.setText(budgetText);
         int budgetMax = this.toBudgetProgress(((BudgetItem)this.items.get(position)).target);
         LinearProgressIndicator budgetIndicator = budgetHolder.progressBar;
         budgetIndicator.setMax(budgetMax);
         budgetIndicator.setProgress(this.toBudgetProgress(((BudgetItem)this.items.get(position)).netAmount));
         double budgetCurrent = ((BudgetItem)this.items.get(position)).netAmount;
         double budgetTarget = ((BudgetItem)this.items.get(position)).target;
         View budgetReached = budgetHolder.reachedBadge;
         // Budget rows use the same rule as goal rows: an amount at or above target shows
         // reachedBadge in positiveColor.
         if (budgetCurrent >= budgetTarget) {
            budgetReached.setVisibility(View.VISIBLE);
            budgetHolder.amountText.setTextColor(positiveColor);
            budgetHolder.progressBar.setIndicatorColor(new int[]{positiveColor});
         } else {
            budgetReached.setVisibility(View.GONE);
            budgetHolder.amountText.setTextColor(this.negativeColor);
            budgetIndicator = budgetHolder.progressBar;
            budgetIndicator.setIndicatorColor(this.negativeColor);
         }

         View budgetView = budgetHolder.itemView;
         // Budget rows pass kind 2 to DateItemClickListener and kind 1 to TradeLongClickListener,
         // where goal rows pass 0 and 0.
         budgetView.setOnClickListener(new DateItemClickListener(this, position, 2));
         budgetView.setOnLongClickListener(new TradeLongClickListener(this, position, 1));
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView;
      switch(this.kind) {
      case 0:
         // Both kinds inflate the same item_target layout and look up the same view ids. Only the
         // holder class differs, and it must match the cast in onBindViewHolder.
         TargetViewHolder targetHolder = new TargetViewHolder((itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_target, parent, false)));
         targetHolder.reachedBadge = (RelativeLayout)itemView.findViewById(R.id.reachedBadge);
         targetHolder.titleText = (TextView)itemView.findViewById(R.id.date);
         targetHolder.amountText = (TextView)itemView.findViewById(R.id.tradeAmount);
         targetHolder.progressBar = (LinearProgressIndicator)itemView.findViewById(R.id.progressBar);
         return targetHolder;
      default:
         BudgetViewHolder budgetHolder = new BudgetViewHolder((itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_target, parent, false)));
         budgetHolder.reachedBadge = (RelativeLayout)itemView.findViewById(R.id.reachedBadge);
         budgetHolder.titleText = (TextView)itemView.findViewById(R.id.date);
         budgetHolder.amountText = (TextView)itemView.findViewById(R.id.tradeAmount);
         budgetHolder.progressBar = (LinearProgressIndicator)itemView.findViewById(R.id.progressBar);
         return budgetHolder;
      }
   }

   /**
    * Negative keys become 0 before parsing. Parsing uses this adapter's keyDateFormat, so the
    * pattern depends on kind, not on the method name. On a ParseException the trace is printed and
    * "Unknown" is returned.
    */
   public String formatGoalDate(int dateKey) {
      try {
         if(dateKey < 0) {
            dateKey = 0;
         }

         Date date = this.keyDateFormat.parse(String.valueOf(dateKey));
         String formatted = this.longDateFormat.format(date);
         return formatted;
      } catch (ParseException exception) {
         exception.printStackTrace();
         return "Unknown";
      }
   }

   /**
    * Has the same body as formatGoalDate. On a kind-1 adapter it parses with yyyyMM, and
    * BudgetItemClickListener calls it for the edit dialog title.
    */
   public String formatBudgetDate(int dateKey) {
      try {
         if(dateKey < 0) {
            dateKey = 0;
         }

         Date date = this.keyDateFormat.parse(String.valueOf(dateKey));
         String formatted = this.longDateFormat.format(date);
         return formatted;
      } catch (ParseException exception) {
         exception.printStackTrace();
         return "Unknown";
      }
   }

   /**
    * Negative values become 0, and wholeFormat then rounds half to even: 2.5 gives 2, 3.5 gives 4
    * and 2.6 gives 3. The rounded value must fit in an int for parseInt to succeed.
    */
   public int toIntProgress(double value) {
      double clamped = value;
      if(value < 0.0D) {
         clamped = 0.0D;
      }

      return Integer.parseInt(String.valueOf(wholeFormat.format(clamped)));
   }

   /**
    * Follows the same steps as toIntProgress and serves the budget rows.
    */
   public int toBudgetProgress(double value) {
      double clamped = value;
      if(value < 0.0D) {
         clamped = 0.0D;
      }

      return Integer.parseInt(String.valueOf(wholeFormat.format(clamped)));
   }
}
