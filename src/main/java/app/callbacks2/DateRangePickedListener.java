package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import app.compat.ColorCompat;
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
        Date from = new Date(selection.first);
        Date to = new Date(selection.second);
        activity.filterMode = 2;
        // A range has no previous or next.
        activity.binding.coverImage.setVisibility(View.GONE);
        activity.binding.avatarImage.setVisibility(View.GONE);
        activity.binding.topCard.setCardBackgroundColor(ColorCompat.getColor(activity, R.color.splash_bg));
        activity.binding.middleCard.setCardBackgroundColor(ColorCompat.getColor(activity, R.color.card_bg_col));
        activity.binding.bottomCard.setCardBackgroundColor(ColorCompat.getColor(activity, R.color.card_bg_col));
        activity.binding.headerText.setTextColor(ColorCompat.getColor(activity, R.color.title_text_col));
        activity.binding.footerText.setTextColor(ColorCompat.getColor(activity, R.color.sub_title_text_col));
        activity.binding.emptyText.setTextColor(ColorCompat.getColor(activity, R.color.sub_title_text_col));
        activity.binding.emailText.setText(labelFormat.format(from) + " - " + labelFormat.format(to));
        activity.binding.recyclerList.setAdapter(null);
        activity.binding.nameText.setVisibility(View.GONE);
        activity.binding.loadingBar.setVisibility(View.VISIBLE);
        activity.loader.loadDateRange(Integer.parseInt(codeFormat.format(from)), Integer.parseInt(codeFormat.format(to)));
    }
}
