/*
 * Refreshes parts of the trade day screen from the loader's shared state, mostly
 * viewActivity.daySummary and the view binding. Action 0 updates the daily target progress and the
 * trade-limit text. Action 1 attaches the adapter to the list. Action 2 opens the history bottom
 * sheet with its two options. The default case scrolls the list to the top and fills in the profit
 * and loss counts and totals. Because daySummary is read when run executes, it must already hold
 * the current day's figures.
 */
package app.calendar;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.ui.binding.ScreenBindingBase;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;
import app.trade.DateFilter;

import java.text.NumberFormat;

public final class TradeUiUpdater implements Runnable {
    // Selects which part of the screen this runnable updates
    public final int action;
    public final TradeDateLoader loader;

    public TradeUiUpdater(TradeDateLoader tradeDateLoader, int action) {
        this.action = action;
        this.loader = tradeDateLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                TradeDateLoader tradeDateLoader = this.loader;
                ViewDateActivity viewDateActivity = tradeDateLoader.viewActivity;
                double target = viewDateActivity.daySummary.dayTarget;
                ScreenBindingBase binding = tradeDateLoader.binding;
                // The target block is shown only for a positive target. A negative net pnl is
                // clamped to 0, so a target of 500 with a net of -20 shows as 0 out of 500
                // formatted by moneyFormat.
                if (target > 0.0d) {
                    DateFilter dateFilter = viewDateActivity.daySummary;
                    double progress = dateFilter.dayNetPnl;
                    if (progress < 0.0d) {
                        progress = 0.0d;
                    }
                    binding.targetLayout.setVisibility(View.VISIBLE);
                    NumberFormat moneyFormat = tradeDateLoader.moneyFormat;
                    binding.targetText.setText(moneyFormat.format(progress) + "/" + moneyFormat.format(viewDateActivity.daySummary.dayTarget));
                    LinearProgressIndicator progressBar = binding.progressBar;
                    // The bar's max and progress go through intFormat and then parseInt. intFormat
                    // must therefore produce plain integer digits, or parseInt throws a
                    // NumberFormatException.
                    progressBar.setMax(Integer.parseInt(tradeDateLoader.intFormat.format(viewDateActivity.daySummary.dayTarget)));
                    progressBar.setProgress(Integer.parseInt(tradeDateLoader.intFormat.format(progress)));
                } else {
                    binding.targetLayout.setVisibility(View.GONE);
                }
                DateFilter dateFilter2 = viewDateActivity.daySummary;
                if (dateFilter2.dayTradeCount > 0) {
                    binding.limitText.setVisibility(View.VISIBLE);
                    TextView limitText = binding.limitText;
                    DateFilter dateFilter3 = viewDateActivity.daySummary;
                    // With numeric counts, left-to-right evaluation adds the loss and profit
                    // trades before "/" makes the expression text. For example, 2 losses and 3
                    // profits against a limit of 10 show "5/10".
                    limitText.setText(dateFilter3.totalLossTrades + dateFilter3.totalProfitTrades + "/" + viewDateActivity.daySummary.dayTradeCount);
                    return;
                }
                binding.limitText.setVisibility(View.GONE);
                return;
            case 1:
                TradeDateLoader tradeDateLoader2 = this.loader;
                // The adapter is set again on every run. The toast appears only when the item list
                // is empty, and otherwise nothing more happens.
                tradeDateLoader2.binding.tradeList.setAdapter(tradeDateLoader2.adapter);
                if (tradeDateLoader2.viewActivity.items.size() == 0) {
                    Toast.makeText(tradeDateLoader2.context, "No data available!", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                TradeDateLoader tradeDateLoader3 = this.loader;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(tradeDateLoader3.context);
                bottomSheetDialog.setContentView(R.layout.history_layout);
                View profitOption = bottomSheetDialog.findViewById(R.id.truedays);
                View lossOption = bottomSheetDialog.findViewById(R.id.falsedays);
                // Both options get this sheet so their click handler can act on it. Option 0 is
                // the profit card and option 1 is the loss card.
                profitOption.setOnClickListener(new DelayedOptionClick(tradeDateLoader3, bottomSheetDialog, 0));
                lossOption.setOnClickListener(new DelayedOptionClick(tradeDateLoader3, bottomSheetDialog, 1));
                bottomSheetDialog.show();
                return;
            default:
                TradeDateLoader tradeDateLoader4 = this.loader;
                ViewDateActivity viewDateActivity2 = tradeDateLoader4.viewActivity;
                ScreenBindingBase screenBindingBase2 = tradeDateLoader4.binding;
                // Scrolling is skipped for an empty list or a missing adapter. The counts and
                // totals below are updated either way.
                if (viewDateActivity2.items.size() > 0 && tradeDateLoader4.adapter != null) {
                    screenBindingBase2.tradeList.scrollToPosition(0);
                }
                TextView lossesText = screenBindingBase2.lossCountText;
                lossesText.setText("Losses (" + viewDateActivity2.daySummary.totalLossTrades + ")");
                TextView profitsText = screenBindingBase2.profitCountText;
                profitsText.setText("Profits (" + viewDateActivity2.daySummary.totalProfitTrades + ")");
                screenBindingBase2.profitTotalText.setText(tradeDateLoader4.formatAmount(true, viewDateActivity2.daySummary.totalProfit));
                screenBindingBase2.lossTotalText.setText(tradeDateLoader4.formatAmount(false, viewDateActivity2.daySummary.totalLoss));
                return;
        }
    }
}
