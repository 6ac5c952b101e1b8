/*
 * Two instances share one TradeDateLoader, one per card, and mode tells which card was tapped. A
 * tap acts only when it changes isProfit: it flips the flag, colors the chosen card, greys the
 * other and tints the save button to match, so repeated taps on the selected card do nothing.
 */
package app.calendar;

import cypto.trade.manager.R;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import androidx.core.content.ContextCompat;
import cypto.trade.manager.ViewDateActivity;

/**
 * Switches trade direction between the two cards. Mode 0 sets isProfit and any other mode clears
 * it, which later picks trade type 1 or 0.
 */
public final class CardToggleClickListener implements View.OnClickListener {

    /**
     * 0 for the first card; any other value means the second.
     */
    public final int mode;

    public final TradeDateLoader owner;

    public final CardView firstCard;
    public final CardView secondCard;
    public final Button button;

    public CardToggleClickListener(TradeDateLoader owner, CardView firstCard, CardView secondCard, Button button, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                TradeDateLoader loader = this.owner;
                if (!loader.isProfit) {
                    loader.isProfit = true;
                    // The loader's context supplies the resources for the color lookups.
                    ViewDateActivity activity = loader.context;
                    int color = ContextCompat.getColor(activity, R.color.goal_pending);
                    firstCard.setCardBackgroundColor(color);
                    color = ContextCompat.getColor(activity, R.color.card_unselected);
                    secondCard.setCardBackgroundColor(color);
                    // The same resource is read as a state list, because setBackgroundTintList
                    // takes a ColorStateList.
                    ColorStateList tint = ContextCompat.getColorStateList(activity, R.color.goal_pending);
                    button.setBackgroundTintList(tint);
                }
                break;
            }
            // Also reached by negative or larger mode values, not only 1.
            default: {
                TradeDateLoader loader = this.owner;
                // Mirror of case 0: it clears isProfit only when it is set, and colors the second
                // card negative_red.
                if (loader.isProfit) {
                    loader.isProfit = false;
                    ViewDateActivity activity = loader.context;
                    int color = ContextCompat.getColor(activity, R.color.card_unselected);
                    firstCard.setCardBackgroundColor(color);
                    color = ContextCompat.getColor(activity, R.color.negative_red);
                    secondCard.setCardBackgroundColor(color);
                    ColorStateList tint = ContextCompat.getColorStateList(activity, R.color.negative_red);
                    button.setBackgroundTintList(tint);
                }
                break;
            }
        }
    }
}
