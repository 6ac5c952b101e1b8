package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.trade.list.DailyRecordAdapter;
import cypto.trade.manager.ViewMoreTradesActivity;

/**
 * Kind 0 closes BuyPremiumActivity, kind 1 closes PrivacyPolicyActivity, kind 2 is the "load
 * more" footer of the recent days list, which opens the trade history.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                ((Activity) target).finish();
                return;
            default:
                Context context = ((DailyRecordAdapter) target).context;
                context.startActivity(new Intent(context, ViewMoreTradesActivity.class));
        }
    }
}
