/*
 * Closes a number-picking dialog on the PDF export screen. Every kind plays the shrink animation
 * on the held TextView and dismisses the dialog, but only kind 1 commits the choice, copying the
 * activity's selectedType into both the month label and selectedOption. Kind 0 and other kinds
 * leave the label and selectedOption untouched, so any steps PdfPageClickListener made to
 * selectedType are not shown or used as the chosen option.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cypto.trade.manager.ExportPdfActivity;
import cypto.trade.manager.R;

public final class ExportPdfDialogListener implements View.OnClickListener {
    public final ExportPdfActivity activity;
    public final TextView view;
    public final Dialog dialog;
    public final int kind;

    public ExportPdfDialogListener(ExportPdfActivity exportPdfActivity, TextView textView, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = exportPdfActivity;
        this.view = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The animation is loaded with the activity's own activity field as context, not
                // with the clicked view.
                Animation animation = AnimationUtils.loadAnimation(this.activity.activity, R.anim.anim_shrink_animation);
                this.view.startAnimation(animation);
                this.dialog.dismiss();
                break;
            }
            case 1: {
                ExportPdfActivity exportPdfActivity = this.activity;
                Animation animation = AnimationUtils.loadAnimation(exportPdfActivity.activity, R.anim.anim_shrink_animation);
                this.view.startAnimation(animation);
                this.dialog.dismiss();
                // Label and option both get the same number: selectedType 5 shows 5 and sets
                // selectedOption to 5, while selectedType itself keeps its value.
                exportPdfActivity.monthView.setText(String.valueOf(exportPdfActivity.selectedType));
                exportPdfActivity.selectedOption = exportPdfActivity.selectedType;
                break;
            }
            default: {
                Animation animation = AnimationUtils.loadAnimation(this.activity.activity, R.anim.anim_shrink_animation);
                this.view.startAnimation(animation);
                this.dialog.dismiss();
                break;
            }
        }
    }
}
