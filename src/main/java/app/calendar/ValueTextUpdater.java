package app.calendar;

import android.content.Context;
import android.widget.TextView;

import app.ui.binding.ListLayoutBinding;
import androidx.core.content.ContextCompat;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;

import java.text.NumberFormat;

/**
 * Runs on the main looper to write a net amount into a view. The kind value decides both the
 * target type and the view that is updated.
 */
public final class ValueTextUpdater implements Runnable
{
    public final int kind;
    public final Thread target;
    public final double value;
    
    public ValueTextUpdater(Thread target, double value, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.value = value;
        
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 need a TradeLoader target and update the same net P&L text. Any other kind
        // needs a CalendarLoader, so a mismatched target throws ClassCastException.
        switch(kind)
        {
            case 0:
                {
                    TradeLoader w0 = (TradeLoader)target;
                TextView textView = w0.binding.netPnlText;
                double value = this.value;
                textView.setText(w0.formatAmount(value));

                TextView text = w0.binding.netPnlText;

                // Zero counts as non-negative and is shown in green.
                if (value < 0)
                {
                    text.setTextColor(ContextCompat.getColor(w0.activity, R.color.red_deep));
                }
                else
                {
                    text.setTextColor(ContextCompat.getColor(w0.activity, R.color.green_slight));
                }

                break;
                }
            case 1:
                {
                    TradeLoader w1 = (TradeLoader)target;
                TextView textView = w1.binding.netPnlText;
                double value = this.value;
                textView.setText(w1.formatAmount(value));

                TextView text = w1.binding.netPnlText;

                if (value < 0)
                {
                    text.setTextColor(ContextCompat.getColor(w1.activity, R.color.red_deep));
                }
                else
                {
                    text.setTextColor(ContextCompat.getColor(w1.activity, R.color.green_slight));
                }

                break;
                }
            default:
                {
                    double valueToList2 = this.value;
                CalendarLoader w2 = (CalendarLoader)target;
                Context context2 = w2.context;
                ListLayoutBinding listener2 = w2.binding;
                // An exact zero skips the price format and gets a fixed "0.00" string in green.
                if (valueToList2 == 0)
                {
                    listener2.monthNetText.setText(MainActivity.currencySymbol + " 0.00");
                    listener2.monthNetText.setTextColor(ContextCompat.getColor(context2, R.color.green_slight));
                }
                else
                {
                    // The sign is written as a leading "- " before the currency symbol, so the
                    // format only sees the magnitude. For example, -12.5 formats 12.5 and adds the
                    // prefix.
                    double amount = Math.abs(valueToList2);

                    NumberFormat format = w2.decimalFormat;

                    if (valueToList2 > 0)
                    {
                        listener2.monthNetText.setText(MainActivity.currencySymbol + " " + format.format(amount));

                        listener2.monthNetText.setTextColor(ContextCompat.getColor(context2, R.color.green_slight));
                    }
                    else
                    {
                        listener2.monthNetText.setText("- " + MainActivity.currencySymbol + " " + format.format(amount));

                        int color = ContextCompat.getColor(context2, R.color.red_deep);
                        listener2.monthNetText.setTextColor(color);
                    }
                }

                break;
                }
        }
    }
    
    
}
