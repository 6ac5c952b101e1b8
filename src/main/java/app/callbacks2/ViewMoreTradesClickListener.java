/*
 * Runs the trade history screen's filter and paging controls through one click handler keyed by an
 * action code. The activity's filterMode is shared state: 0 is the month view, 1 the year view and
 * 2 a custom date range. Codes 1 to 3 switch mode, while code 4 and the default branch step
 * forward or back within the current month or year. Each switch or step clears the list adapter
 * and shows the loading view before asking the activity's TradeLoader for data. Mode 2 is entered
 * through a date-range picker whose outcomes go to separate listeners.
 */
package app.callbacks2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialDatePicker;

import app.calendar.TradeLoader;
import androidx.core.content.ContextCompat;
import app.ui.delayed.DelayedAction;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewMoreTradesActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ViewMoreTradesClickListener implements View.OnClickListener {
   
   public final         int                   action;
   public final         ViewMoreTradesActivity activity;
   
   public ViewMoreTradesClickListener(ViewMoreTradesActivity activity, int action) {
    this.action = action;
    this.activity = activity;
   }
   
   @Override
   public final void onClick(View view) {
    switch (action) {
      case 0: {
        ViewMoreTradesActivity activity = this.activity;
        view.startAnimation(AnimationUtils.loadAnimation(
            activity.activity, R.anim.combined_entry_animation));
        // The animation starts first, and DelayedAction code 11 follows 100 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(activity, 11), 100L);
        break;
      }
      case 1: {
        // Selecting the mode that is already active does nothing, so no reload happens.
        if (this.activity.filterMode != 0) {
          this.activity.filterMode = 0;
          // Month and year modes can be paged, so the previous and next buttons are shown.
          this.activity.binding.previousButton.setVisibility(View.VISIBLE);
          this.activity.binding.nextButton.setVisibility(View.VISIBLE);
          // The selected card gets the highlight background and title text colour. The other two
          // cards get the plain card colour and subtitle text colour.
          this.activity.binding.monthCard.setCardBackgroundColor(
              ContextCompat.getColor(this.activity.activity, R.color.splash_bg));
          this.activity.binding.yearCard.setCardBackgroundColor(
              ContextCompat.getColor(this.activity.activity, R.color.card_bg_col));
          this.activity.binding.rangeCard.setCardBackgroundColor(
              ContextCompat.getColor(this.activity.activity, R.color.card_bg_col));
          this.activity.binding.monthLabel.setTextColor(
              ContextCompat.getColor(this.activity.activity, R.color.title_text_col));
          this.activity.binding.yearLabel.setTextColor(
              ContextCompat.getColor(this.activity.activity, R.color.sub_title_text_col));
          this.activity.binding.rangeLabel.setTextColor(
              ContextCompat.getColor(this.activity.activity, R.color.sub_title_text_col));
          // Clearing the adapter and showing the loading view in place of the empty view gives a
          // loading state while data is fetched.
          this.activity.binding.tradeList.setAdapter(null);
          this.activity.binding.emptyView.setVisibility(View.GONE);
          this.activity.binding.loadingView.setVisibility(View.VISIBLE);
          // Loading the month is left to the activity rather than built here.
          this.activity.loadCurrentMonth();
        }
        break;
      }
      case 2: {
        if (this.activity.filterMode != 1) {
          this.activity.filterMode = 1;
          this.activity.binding.previousButton.setVisibility(View.VISIBLE);
          this.activity.binding.nextButton.setVisibility(View.VISIBLE);
          this.activity.binding.monthCard.setCardBackgroundColor(
              ContextCompat.getColor(this.activity.activity, R.color.card_bg_col));
          this.activity.binding.rangeCard.setCardBackgroundColor(
              ContextCompat.getColor(this.activity.activity, R.color.card_bg_col));
          this.activity.binding.yearCard.setCardBackgroundColor(
              ContextCompat.getColor(this.activity.activity, R.color.splash_bg));
          this.activity.binding.monthLabel.setTextColor(
              ContextCompat.getColor(this.activity.activity, R.color.sub_title_text_col));
          this.activity.binding.yearLabel.setTextColor(
              ContextCompat.getColor(this.activity.activity, R.color.title_text_col));
          this.activity.binding.rangeLabel.setTextColor(
              ContextCompat.getColor(this.activity.activity, R.color.sub_title_text_col));
          this.activity.binding.tradeList.setAdapter(null);
          this.activity.binding.emptyView.setVisibility(View.GONE);
          this.activity.binding.loadingView.setVisibility(View.VISIBLE);
          // Year mode always starts from the current calendar year, not from the year shown
          // before.
          int year = this.activity.year = Calendar.getInstance().get(Calendar.YEAR);
          this.activity.binding.periodText.setText(String.valueOf(year));
          TradeLoader loader = this.activity.loader;
          // The loader may be null here, and in that case no load is started.
          if (loader != null) {
            loader.loadYear(this.activity.year);
          }
        }
        break;
      }
      case 3: {
        // filterMode is not changed here. The range result goes to a DateRangePickedListener built
        // with action 1.
        if (this.activity.filterMode != 2) {
            // A non-cancellable loading dialog is shown behind the picker. The positive, negative
            // and cancel outcomes each get a listener holding this dialog.
            final Dialog dateRangeDialog = new Dialog(this.activity.activity);
            dateRangeDialog.setCancelable(false);
            dateRangeDialog.setContentView(R.layout.loading_dialog);
            dateRangeDialog.getWindow().setLayout(-1, -2);
            dateRangeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dateRangeDialog.show();

            MaterialDatePicker<Pair<Long, Long>> picker = MaterialDatePicker.Builder.dateRangePicker()
                .setTitleText("Select Date Range").setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR).setTheme(R.style.MaterialCalendarTheme).build();
            picker.show(this.activity.getSupportFragmentManager(), "DATE_PICKER");

            DateRangePickedListener pickedListener = new DateRangePickedListener(this.activity, dateRangeDialog, 1);
            picker.addOnPositiveButtonClickListener(pickedListener);

            DialogDismissClickListener negative = new DialogDismissClickListener(dateRangeDialog, 2);
            picker.addOnNegativeButtonClickListener(negative);

            DialogCancelListener cancelled = new DialogCancelListener(dateRangeDialog, 0);
            picker.addOnCancelListener(cancelled);
        }
        break;
      }
      case 4: {
        view.startAnimation(AnimationUtils.loadAnimation(this.activity.activity,
            R.anim.combined_entry_animation));
        // Same list reset as the mode switches, done before any paging.
        this.activity.binding.tradeList.setAdapter(null);
        this.activity.binding.loadingView.setVisibility(View.VISIBLE);
        this.activity.binding.emptyView.setVisibility(View.GONE);
        int filterMode = this.activity.filterMode;
        // Only month and year modes page. In any other mode the list is cleared and loading is
        // shown, but no load starts.
        if (filterMode == 0) {
          int month = this.activity.month;
          // December rolls over to January of the next year.
          if (month == 12) {
            this.activity.month = 1;
            this.activity.year++;
          } else {
            this.activity.month = month + 1;
          }

          String monthText = String.valueOf(this.activity.month);
          // Zero-pads the month to two digits so the yyyyMM parse sees six characters. For
          // example, month 3 becomes 03.
          if (this.activity.month < 10) {
            monthText = "0" + this.activity.month;
          }

          // Fallback kept only when the parse fails, in which case the key range is built from it
          // as it stands.
          String yearMonth = "2200";

          try {
            Date date = new SimpleDateFormat("yyyyMM", Locale.getDefault())
                .parse(this.activity.year + monthText);
            // Re-formats to the last two year digits plus the padded month, four digits in all.
            // For month 03 this gives yy03, and the range below runs from yy0300 to yy0399.
            yearMonth = new SimpleDateFormat("yyMM", Locale.getDefault()).format(date);
            // The visible label uses the default locale's short month name.
            this.activity.binding.periodText.setText(
                new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(date));
          } catch (ParseException e) {
            e.printStackTrace();
          }

          // key range spanning every day of the month
          this.activity.loader.loadDateRange(Integer.parseInt(yearMonth + "00"),
              Integer.parseInt(yearMonth + "99"));
        } else if (filterMode == 1) {
          // In year mode the stored year simply moves forward by one and is reloaded.
          int year = ++this.activity.year;
          this.activity.binding.periodText.setText(String.valueOf(year));
          this.activity.loader.loadYear(this.activity.year);
        }
        break;
      }
      // Mirrors code 4, stepping backwards instead.
      default: {
        view.startAnimation(AnimationUtils.loadAnimation(
            this.activity.activity, R.anim.combined_entry_animation));
        this.activity.binding.tradeList.setAdapter(null);
        this.activity.binding.loadingView.setVisibility(View.VISIBLE);
        this.activity.binding.emptyView.setVisibility(View.GONE);
        int filterMode = this.activity.filterMode;
        if (filterMode == 0) {
          int month = this.activity.month;
          // January rolls back to December of the previous year.
          if (month == 1) {
            this.activity.month = 12;
            this.activity.year--;
          } else {
            this.activity.month = month - 1;
          }

          String monthText = String.valueOf(this.activity.month);
          if (this.activity.month < 10) {
            monthText = "0" + this.activity.month;
          }

          // Same fallback and key-range construction as the forward step.
          String yearMonth = "2200";

          try {
            Date date = new SimpleDateFormat("yyyyMM", Locale.getDefault())
                .parse(this.activity.year + monthText);
            yearMonth = new SimpleDateFormat("yyMM", Locale.getDefault()).format(date);
            this.activity.binding.periodText.setText(
                new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(date));
          } catch (ParseException e) {
            e.printStackTrace();
          }

          // key range spanning every day of the month
          this.activity.loader.loadDateRange(Integer.parseInt(yearMonth + "00"),
              Integer.parseInt(yearMonth + "99"));
        } else if (filterMode == 1) {
          // In year mode the stored year moves back by one and is reloaded.
          int year = --this.activity.year;
          this.activity.binding.periodText.setText(String.valueOf(year));
          this.activity.loader.loadYear(this.activity.year);
        }
      }
    }
  }
}
