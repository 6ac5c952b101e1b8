/*
 * Confirms a month pick for ExportPdfActivity: a click animates the date text, closes the picker
 * dialog, shows the Calendar's month in the activity's monthView and stores it as a yyyyMM integer
 * in currentPeriod.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cypto.trade.manager.ExportPdfActivity;
import cypto.trade.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ExportMonthClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final TextView dateText;
    public final SimpleDateFormat dateFormat;
    public final Calendar calendar;
    public final ExportPdfActivity activity;

    public ExportMonthClickListener(ExportPdfActivity exportPdfActivity, TextView textView, Dialog dialog,
                                      SimpleDateFormat simpleDateFormat, Calendar calendar) {
        this.activity = exportPdfActivity;
        this.dateText = textView;
        this.dialog = dialog;
        this.dateFormat = simpleDateFormat;
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        ExportPdfActivity activity = this.activity;
        // Press animation resource
        Animation animation = AnimationUtils.loadAnimation(activity.activity, R.anim.combined_entry_animation);
        dateText.startAnimation(animation);

        this.dialog.dismiss();

        // The Calendar is read at click time, so any change made to it after construction is
        // reflected here.
        activity.monthView.setText(this.dateFormat.format(this.calendar.getTime()));
        // Year Y with month 3 gives Y followed by 03, a six-digit value that sorts in time order.
        activity.currentPeriod = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(this.calendar.getTime()));
    }
}
