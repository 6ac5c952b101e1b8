package rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cypto.trade.manager.R;

/**
 * Choices of the rate dialog: 0 later and 2 no thanks close it, 1 rate now opens the app's store
 * page first.
 */
public final class RateDialogClickListener implements View.OnClickListener {
    public final TextView button;
    public final Context context;
    public final Dialog dialog;
    public final int choice;

    public RateDialogClickListener(TextView button, Context context, Dialog dialog, int choice) {
        this.button = button;
        this.context = context;
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.combined_entry_animation));
        switch (choice) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // Without a store app the https page opens instead, as for the developer page.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                dialog.dismiss();
                break;
            default:
                // No thanks: nothing asks again but this row, so closing is all there is to do.
                dialog.dismiss();
                break;
        }
    }
}
