/*
 * Steps and confirms a number on the PDF export screen. Kind 0 lowers and kind 1 raises the
 * activity's selectedType by one, showing the new value in the held view. Other kinds
 * shrink-animate the held layout and post DelayedAction with code 7 to run 70 ms later.
 */
package app.callbacks2;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cypto.trade.manager.ExportPdfActivity;
import cypto.trade.manager.R;

import actions.DelayedAction;

public final class PdfPageClickListener implements View.OnClickListener {
    public final ExportPdfActivity activity;
    public final View view;
    public final int kind;

    public PdfPageClickListener(ExportPdfActivity exportPdfActivity, View view, int kind) {
        this.kind = kind;
        this.activity = exportPdfActivity;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The held view must be a TextView for kinds 0 and 1 and a RelativeLayout for other kinds,
        // or the casts below throw ClassCastException.
        switch (this.kind) {
            case 0:
                // No bound is applied either way, e.g. selectedType 3 becomes 2 and the view shows
                // 2.
                this.activity.selectedType--;
                ((TextView) this.view).setText(String.valueOf(this.activity.selectedType));
                break;
            case 1:
                this.activity.selectedType++;
                ((TextView) this.view).setText(String.valueOf(this.activity.selectedType));
                break;
            default:
                Animation animation = AnimationUtils.loadAnimation(this.activity.activity, R.anim.anim_shrink_animation);
                ((RelativeLayout) this.view).startAnimation(animation);
                new Handler().postDelayed(new DelayedAction(this, 7), 70L);
                break;
        }
    }
}
