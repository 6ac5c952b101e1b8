/*
 * Builds and shows one of two dialogs for a CalendarLoader, chosen by the mode fixed at
 * construction. The month dialog fills a seven-column grid from buildCalendarDays and reads the
 * month's income, expense and difference from the loader's database. It then gives one shared
 * Calendar to two MonthNavListener instances, which step that Calendar back or forward. The
 * options sheet wires its two rows to DelayedDismissListener in modes 0 and 1. run creates and
 * shows dialogs, so its caller has to run it on the main thread.
 */
package app.calendar;

import android.view.ViewGroup;
import android.graphics.Color;
import android.view.View;
import app.trade.list.TransactionAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.content.ContextCompat;
import app.util.DateCodeUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cypto.trade.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarDialogOpener implements Runnable {
    /**
     * Selects the branch in run: 0 for the month dialog, any other value for the options sheet.
     */
    public final int mode;
    public final CalendarLoader loader;

    public CalendarDialogOpener(CalendarLoader calendarLoader, int mode) {
        this.mode = mode;
        this.loader = calendarLoader;
    }

    public final void run() {
        // mode 0 opens the month calendar dialog, any other mode the bottom sheet with its options
        switch (this.mode) {
            case 0:
                CalendarLoader calendarLoader = this.loader;
                Context context = calendarLoader.context;
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_calendar);
                // Transparent window background, full width and content height.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                ProgressBar progressBar = dialog.findViewById(R.id.loadingMore);
                RecyclerView recyclerView = dialog.findViewById(R.id.datesView);
                // Seven columns give one week per row, matching the Monday-first padding that
                // buildCalendarDays puts before day 1.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
                Calendar calendar = Calendar.getInstance();
                TextView titleView = dialog.findViewById(R.id.dateView);
                // The title formats a fresh Calendar rather than calendar, but both hold the
                // current time, so they name the same month.
                String format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
                titleView.setText(format);
                // Moving calendar to day 1 puts it in the state DialogTask keeps after every step,
                // so later month arithmetic always starts from the first.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                TransactionAdapter transactionAdapter = new TransactionAdapter(calendarLoader.buildCalendarDays(calendar), context, dialog);
                recyclerView.setAdapter(transactionAdapter);
                // The grid is built synchronously above, so the spinner is hidden at once; it
                // shows again only while DialogTask and MonthLoader swap months.
                progressBar.setVisibility(View.GONE);
                TextView incomeView = dialog.findViewById(R.id.totalIncomeAmount);
                TextView expenseView = dialog.findViewById(R.id.totalExpenseAmount);
                TextView diffView = dialog.findViewById(R.id.totalDiffAmount);
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyMM", Locale.getDefault());
                StringBuilder endBuilder = new StringBuilder();
                StringBuilder startBuilder = new StringBuilder();
                // Start and end codes come from the same calendar and yyMM format with the
                // suffixes "00" and "99", the same bounds MonthLoader uses for the month it shows.
                int startCode = DateCodeUtils.dateCode(calendar, monthFormat, startBuilder, "00");
                String[] rangeTotals = calendarLoader.database.getRangeTotals(startCode, DateCodeUtils.dateCode(calendar, monthFormat, endBuilder, "99"));
                // Index 0 feeds income, 1 expense and 2 the difference; the colour test below
                // looks only at the difference text.
                incomeView.setText(rangeTotals[0]);
                expenseView.setText(rangeTotals[1]);
                diffView.setText(rangeTotals[2]);
                // A leading minus selects the loss colour; any other text, zero included, gets the
                // gain colour.
                if (rangeTotals[2].startsWith("-")) {
                    diffView.setTextColor(ContextCompat.getColor(context, R.color.AmountChangeLossTextColor));
                } else {
                    diffView.setTextColor(ContextCompat.getColor(context, R.color.AmountGainTextColor));
                }
                // Both listeners share calendar and the same views; prevDate steps a month back
                // (mode 0) and closeCalendar steps a month forward (mode 1), each through
                // DialogTask.
                dialog.findViewById(R.id.prevDate).setOnClickListener(new MonthNavListener(calendarLoader, calendar, titleView, recyclerView, progressBar, dialog, monthFormat, incomeView, expenseView, diffView, 0));
                dialog.findViewById(R.id.closeCalendar).setOnClickListener(new MonthNavListener(calendarLoader, calendar, titleView, recyclerView, progressBar, dialog, monthFormat, incomeView, expenseView, diffView, 1));
                dialog.show();
                return;
            default:
                CalendarLoader calendarLoader2 = this.loader;
                // The sheet's rows get separate listener modes: showCalendar uses
                // DelayedDismissListener mode 0 and addTransactionDate mode 1.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(calendarLoader2.context);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_calendar_clone);
                ((RelativeLayout) bottomSheetDialog.findViewById(R.id.showCalendar)).setOnClickListener(new DelayedDismissListener(calendarLoader2, bottomSheetDialog, 0));
                ((RelativeLayout) bottomSheetDialog.findViewById(R.id.addTransactionDate)).setOnClickListener(new DelayedDismissListener(calendarLoader2, bottomSheetDialog, 1));
                bottomSheetDialog.show();
                return;
        }
    }
}
