/*
 * Handles confirmation of a Material date range picker on the trade history screen. It switches
 * the screen to range mode (filterMode 2), restyles the cards so the range one looks selected, and
 * shows the range as a label. It then empties the list behind a loading view and asks the
 * activity's loader for the trades between two yyMMdd codes. The target must be a
 * ViewMoreTradesActivity.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import androidx.core.content.ContextCompat;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewMoreTradesActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Positive button of the date range picker: closes the loading dialog and shows the trades of the
 * picked range (filter mode 2) on the history screen.
 */
public final class DateRangePickedListener implements MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    public final Dialog loadingDialog;
    public final Object target;
    public final int kind;

    public DateRangePickedListener(Object target, Dialog loadingDialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onPositiveButtonClick(Pair<Long, Long> selection) {
        ViewMoreTradesActivity activity = (ViewMoreTradesActivity) this.target;
        this.loadingDialog.dismiss();
        // The picker hands over UTC midnights, so both formats read them in UTC.
        SimpleDateFormat codeFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        SimpleDateFormat labelFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        codeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        labelFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Both values are epoch milliseconds. Example: a range of 1 Mar 2024 to 15 Mar 2024 gives
        // the label "01 Mar 2024 - 15 Mar 2024" and the codes 240301 and 240315.
        Date from = new Date(selection.first);
        Date to = new Date(selection.second);
        activity.filterMode = 2;
        // A range has no previous or next.
        activity.binding.previousButton.setVisibility(View.GONE);
        activity.binding.nextButton.setVisibility(View.GONE);
        // The range card gets the highlight colour and title text colour; the month and year cards
        // go back to the plain card and subtitle colours.
        activity.binding.rangeCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.splash_bg));
        activity.binding.monthCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.card_bg_col));
        activity.binding.yearCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.card_bg_col));
        activity.binding.rangeLabel.setTextColor(ContextCompat.getColor(activity, R.color.title_text_col));
        activity.binding.monthLabel.setTextColor(ContextCompat.getColor(activity, R.color.sub_title_text_col));
        activity.binding.yearLabel.setTextColor(ContextCompat.getColor(activity, R.color.sub_title_text_col));
        activity.binding.periodText.setText(labelFormat.format(from) + " - " + labelFormat.format(to));
        // Dropping the adapter keeps the earlier month or year results from showing while the new
        // range loads.
        activity.binding.tradeList.setAdapter(null);
        activity.binding.emptyView.setVisibility(View.GONE);
        activity.binding.loadingView.setVisibility(View.VISIBLE);
        // The codes are parsed to ints, so within one century they compare in date order for the
        // loader's range.
        activity.loader.loadDateRange(Integer.parseInt(codeFormat.format(from)), Integer.parseInt(codeFormat.format(to)));
    }
}
