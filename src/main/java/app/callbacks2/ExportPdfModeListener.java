/*
 * Makes two radio buttons on the PDF export screen act as one group: month mode for kind 0 and
 * year mode for any other kind. Each listener holds the partner button, and when its own button
 * turns checked it sets the activity's isSingleMonth flag, unchecks the partner and retitles the
 * held label. Month mode then lets updateMonthLabel fill the month view. Year mode fills
 * selectedOption and monthView itself with the current calendar year.
 */
package app.callbacks2;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cypto.trade.manager.ExportPdfActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ExportPdfModeListener implements CompoundButton.OnCheckedChangeListener {
    public final ExportPdfActivity activity;
    public final RadioButton button;
    public final TextView view;
    public final int kind;

    public ExportPdfModeListener(ExportPdfActivity exportPdfActivity, RadioButton radioButton, TextView textView, int kind) {
        this.kind = kind;
        this.activity = exportPdfActivity;
        this.button = radioButton;
        this.view = textView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // Only a change to checked acts. The unchecked event caused by the other
                // listener's setChecked(false) arrives with isChecked false and does nothing, so the two
                // cannot loop.
                if (isChecked) {
                    ExportPdfActivity exportPdfActivity = this.activity;
                    exportPdfActivity.isSingleMonth = true;
                    this.button.setChecked(false);
                    this.view.setText("Month");
                    exportPdfActivity.updateMonthLabel();
                    break;
                }
                break;
            default:
                if (isChecked) {
                    ExportPdfActivity exportPdfActivity = this.activity;
                    exportPdfActivity.isSingleMonth = false;
                    this.button.setChecked(false);
                    this.view.setText("Year");
                    // The yyyy pattern gives the four-digit year as text, which parses to the same
                    // int, using the default locale and time zone.
                    exportPdfActivity.selectedOption = Integer.parseInt(String.valueOf(new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime())));
                    TextView textView = exportPdfActivity.monthView;
                    // The time is read and formatted again instead of reusing selectedOption, so
                    // the label and the field could only differ if the year changed between the
                    // two calls.
                    String year = new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());
                    textView.setText(String.valueOf(year));
                    break;
                }
                break;
        }
    }
}
