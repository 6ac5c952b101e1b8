package app.calendar;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import cypto.trade.manager.R;

/**
 * A two-state toggle stored in loader.isProfit. Action 0 sets it true and paints the first card
 * green. Any other action sets it false and paints the second card red. Each action dims the other
 * card.
 */
public final class CardSelectListener implements View.OnClickListener {
    // Selects which of the two cards this listener handles
    public final int action;
    public final TradeDateLoader loader;
    public final CardView firstCard;
    public final CardView secondCard;

    public CardSelectListener(TradeDateLoader tradeDateLoader, CardView firstCard, CardView secondCard, int action) {
        this.action = action;
        this.loader = tradeDateLoader;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TradeDateLoader tradeDateLoader = this.loader;
                // A tap on the card that is already selected changes nothing.
                if (!tradeDateLoader.isProfit) {
                    tradeDateLoader.isProfit = true;
                    this.firstCard.setCardBackgroundColor(ContextCompat.getColor(tradeDateLoader.context, R.color.green));
                    this.secondCard.setCardBackgroundColor(ContextCompat.getColor(tradeDateLoader.context, R.color.details_color));
                    return;
                }
                return;
            default:
                TradeDateLoader tradeDateLoader2 = this.loader;
                if (tradeDateLoader2.isProfit) {
                    tradeDateLoader2.isProfit = false;
                    this.firstCard.setCardBackgroundColor(ContextCompat.getColor(tradeDateLoader2.context, R.color.details_color));
                    this.secondCard.setCardBackgroundColor(ContextCompat.getColor(tradeDateLoader2.context, R.color.red));
                    return;
                }
                return;
        }
    }
}
