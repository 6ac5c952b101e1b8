/*
 * One click handler shared by several dialogs and date fields. The action code picks the branch
 * and decides what the Object target and the KeyEvent.Callback view must really be, since each
 * branch casts them. Codes 0 to 3 dismiss a dialog after their work. Code 4 and the default open a
 * date picker preset to today in the default time zone. The chosen date goes to a listener built
 * with the given TextView.
 */
package app.callbacks2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.calendar.CalendarLoader;
import app.calendar.DatePickedListener;
import app.calendar.DateSetListener;
import app.calendar.DateTargetLoader;
import app.trade.DateFilter;
import app.settings.DateSpinnerListener;
import app.ui.delayed.DelayedAction;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import java.util.Calendar;
import java.util.TimeZone;

public final class DialogButtonClickListener implements View.OnClickListener {
   
   public final int            action;
   public final Object   target;
   /**
    * Cast to Dialog in branches 0 to 3 and to TextView in the date-picker branches.
    */
   public final KeyEvent.Callback    view;
   
   public DialogButtonClickListener(Object target, KeyEvent.Callback view, int action) {
    this.action = action;
    this.target = target;
    this.view = view;
   }
   
   @Override
   public final void onClick(View clicked) {
      KeyEvent.Callback view = this.view;
      Object target = this.target;
      switch (action) {
         case 0: {
            BuyPremiumActivity activity = (BuyPremiumActivity) target;
            ((Dialog)view).dismiss();
            // The dialog is dismissed first, then DelayedAction code 3 runs on the activity 100 ms
            // later.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(activity, 3), 100L);
            break;
         }
         case 1: {
            LoginActivity activity = (LoginActivity) target;
            ((Dialog)view).dismiss();
            // Closes both the clicked dialog and the progress dialog before finishing the login
            // activity.
            activity.progressDialog.dismiss();
            activity.finish();
            break;
         }
         case 2: {
            ViewDateActivity activity = (ViewDateActivity) target;
            DateFilter entry = activity.daySummary;
            // Clears the day's trade count and target and saves the entry through the activity's
            // loading thread. It then flags the main screen that the summary has changed.
            entry.dayTradeCount = 0;
            entry.dayTarget = 0.0D;
            activity.loadingThread.saveDaySummary(entry);
            MainActivity.instance.summaryChanged = true;
            ((Dialog)view).dismiss();
            break;
         }
         // Resets the period spinner to its first entry before closing the dialog.
         case 3:
            ((DateSpinnerListener)target).fragment.binding.periodSpinner.setSelection(0);
            ((Dialog)view).dismiss();
            break;
         case 4: {
            CalendarLoader loader = (CalendarLoader) target;
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes straight
            // through.
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            TextView dateView = (TextView) view;
            DateSetListener listener = new DateSetListener(loader, dateView, 0);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Context context = loader.context;
            new DatePickerDialog(context, R.style.datePickerAlertDialog, listener, year, month, day).show();
            break;
         }
         default: {
            // Same as code 4, but for a DateTargetLoader and its own listener type.
            DateTargetLoader loader = (DateTargetLoader) target;
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            TextView dateView = (TextView) view;
            DatePickedListener listener = new DatePickedListener(loader, dateView, 0);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Context context = loader.context;
            new DatePickerDialog(context, R.style.datePickerAlertDialog, listener, year, month, day).show();
         }
      }
   }
}
