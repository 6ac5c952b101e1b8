/*
 * Writes a computed net amount into a text view on the main thread, coloring it red_deep when
 * negative and green_slight otherwise. Kinds 0 and 1 write the netPnlText of a TradeLoader through
 * its formatAmount method. Every other kind writes the monthNetText of a CalendarLoader target,
 * using that loader's decimalFormat.
 */
package app.calendar;

import android.content.Context;
import android.widget.TextView;

import app.ui.binding.ListLayoutBinding;
import androidx.core.content.ContextCompat;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;

import java.text.NumberFormat;

public final class ValueTextUpdater implements Runnable
{
    public final int kind;
    /**
     * Kept as a plain Thread and cast to the matching loader type inside run.
     */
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
                    TradeLoader loader = (TradeLoader)target;
                TextView amountText = loader.binding.netPnlText;
                double value = this.value;
                // The sign prefix and the digit format come from formatAmount, so this branch only
                // chooses the color.
                amountText.setText(loader.formatAmount(value));

                if (value < 0)
                {
                    amountText.setTextColor(ContextCompat.getColor(loader.activity, R.color.red_deep));
                }
                else
                {
                    amountText.setTextColor(ContextCompat.getColor(loader.activity, R.color.green_slight));
                }

                break;
                }
            case 1:
                {
                    TradeLoader loader = (TradeLoader)target;
                TextView amountText = loader.binding.netPnlText;
                double value = this.value;
                amountText.setText(loader.formatAmount(value));

                if (value < 0)
                {
                    amountText.setTextColor(ContextCompat.getColor(loader.activity, R.color.red_deep));
                }
                else
                {
                    amountText.setTextColor(ContextCompat.getColor(loader.activity, R.color.green_slight));
                }

                break;
                }
            default:
                {
                    double value = this.value;
                CalendarLoader calendarLoader = (CalendarLoader)target;
                Context context = calendarLoader.context;
                ListLayoutBinding binding = calendarLoader.binding;
                // Zero, including -0.0, is handled first because otherwise it would fall into the
                // negative branch below and show as "- <symbol> 0.00" in red.
                if (value == 0)
                {
                    binding.monthNetText.setText(MainActivity.currencySymbol + " 0.00");
                    binding.monthNetText.setTextColor(ContextCompat.getColor(context, R.color.green_slight));
                }
                else
                {
                    // The sign is stripped here and written back as a prefix, so -45.5 is shown as
                    // "- <symbol> " followed by 45.5 formatted through the loader's decimalFormat.
                    double amount = Math.abs(value);

                    NumberFormat format = calendarLoader.decimalFormat;

                    if (value > 0)
                    {
                        binding.monthNetText.setText(MainActivity.currencySymbol + " " + format.format(amount));

                        binding.monthNetText.setTextColor(ContextCompat.getColor(context, R.color.green_slight));
                    }
                    else
                    {
                        binding.monthNetText.setText("- " + MainActivity.currencySymbol + " " + format.format(amount));

                        int color = ContextCompat.getColor(context, R.color.red_deep);
                        binding.monthNetText.setTextColor(color);
                    }
                }

                break;
                }
        }
    }
    
    
}
