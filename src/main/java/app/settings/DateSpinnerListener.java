/*
 * Turns a periodSpinner choice into a pair of integer date codes for
 * StatisticsFragment.loadPeriod. The first two items compute the codes at once from today's date.
 * The third shows a loading dialog, opens a date range picker and waits for one of its outcomes.
 * Only the picker path sets the dialog field, so onPositiveButtonClick and onCancel rely on
 * onItemSelected having stored it first.
 */
package app.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import app.callbacks2.DialogButtonClickListener;
import app.util.DateCodeUtils;

import cypto.trade.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * periodSpinner of the statistics tab: 0 this month (yyMM00 to yyMM99), 1 this year (yy0000 to
 * yy9999), 2 a range picked in the date range picker; leaving the picker without a range goes
 * back to item 0 (DialogButtonClickListener 3).
 */
public final class DateSpinnerListener implements AdapterView.OnItemSelectedListener,
        MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>, DialogInterface.OnCancelListener {
    public final StatisticsFragment fragment;
    /**
     * Set only in the custom range branch; each new custom selection replaces it, and the picker
     * callbacks dismiss it or pass it on.
     */
    public Dialog dialog;

    public DateSpinnerListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Calendar calendar = Calendar.getInstance();
        switch (position) {
            case 0: {
                int start = DateCodeUtils.dateCode(calendar, new SimpleDateFormat("yyMM", Locale.getDefault()), new StringBuilder(), "00");
                // Adding 99 keeps the two-digit day slot inside the month: a start code of 240500
                // gives 240599, so any day code 2405dd falls between them.
                fragment.loadPeriod(start, start + 99);
                break;
            }
            case 1: {
                int start = DateCodeUtils.dateCode(calendar, new SimpleDateFormat("yy", Locale.getDefault()), new StringBuilder(), "0000");
                // Likewise 240000 plus 9999 gives 249999, which covers every month and day code of
                // that year.
                fragment.loadPeriod(start, start + 9999);
                break;
            }
            default: {
                // As the range filter of the trade history: a loading dialog stays under the picker.
                dialog = new Dialog(fragment.context);
                // The dialog cannot be cancelled, so only the picker's outcome removes it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.loading_dialog);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the transparent
                // background leaves only the layout's own content visible.
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
                MaterialDatePicker<Pair<Long, Long>> picker = MaterialDatePicker.Builder.dateRangePicker()
                        .setTitleText("Select Date Range").build();
                picker.addOnPositiveButtonClickListener(this);
                picker.addOnNegativeButtonClickListener(new DialogButtonClickListener(this, dialog, 3));
                picker.addOnCancelListener(this);
                picker.show(fragment.getChildFragmentManager(), "DATE_PICKER");
            }
        }
    }

    @Override
    public void onPositiveButtonClick(Pair<Long, Long> selection) {
        dialog.dismiss();
        // The picker gives UTC midnights.
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Each end is formatted and parsed on its own: a picked 5 March 2024 becomes "240305" and
        // then 240305, the same shape as the month and year codes.
        fragment.loadPeriod(Integer.parseInt(format.format(new Date(selection.first))),
                Integer.parseInt(format.format(new Date(selection.second))));
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A dismissed picker takes the same path as its negative button, with no view passed.
        new DialogButtonClickListener(this, dialog, 3).onClick(null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
