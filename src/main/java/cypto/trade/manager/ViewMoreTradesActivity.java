/*
 * Lists trades for a chosen period, starting with the current month. loadCurrentMonth fills year,
 * month and the header, then creates and starts a TradeLoader on first use or asks the existing
 * one to load a new range. Each of the six controls gets a ViewMoreTradesClickListener with its
 * own index. onResume reloads when another screen has set MainActivity.instance.needsRefresh, with
 * filterMode choosing a range reload or a year reload.
 */
package cypto.trade.manager;

import app.util.DateCodeUtils;

import app.callbacks2.ViewMoreTradesClickListener;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseActivity;

import app.calendar.TradeLoader;

import app.ui.binding.ListBindingBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ViewMoreTradesActivity extends BaseActivity
{
    public TradeLoader loader;
    public ListBindingBase binding;
    /**
     * Calendar months start at 0, so one is added: March is stored as 3.
     */
    public int month = 0;
    public int year = 0;
    /**
     * 0 or 2 reload the loader's stored date range, and 1 reloads its stored year. This class only
     * reads it, so it stays 0 unless another class writes it.
     */
    public int filterMode = 0;
    public ViewMoreTradesActivity activity;

    public final void loadCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;

        SimpleDateFormat dateCodeFormat = new SimpleDateFormat("yyMM", Locale.getDefault());
        SimpleDateFormat monthDisplayFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        binding.periodText.setText(monthDisplayFormat.format(calendar.getTime()));
        // The loader is created and started only once; later calls pass new bounds to the same
        // loader.
        if (loader == null) {
            // Both bounds use the current month's yyMM, with "00" giving the low limit and "99"
            // the high one.
            int startCode = DateCodeUtils.dateCode(calendar, dateCodeFormat, new StringBuilder(), "00");
            int endCode = DateCodeUtils.dateCode(calendar, dateCodeFormat, new StringBuilder(), "99");

            loader = new TradeLoader(activity, this, startCode, endCode, binding);
            loader.start();
        } else {
            int startCode = DateCodeUtils.dateCode(calendar, dateCodeFormat, new StringBuilder(), "00");
            int endCode = DateCodeUtils.dateCode(calendar, dateCodeFormat, new StringBuilder(), "99");

            loader.loadDateRange(startCode, endCode);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = (ListBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_view_more_trades);
        // Cleared on entry because onCreate already loads the month, so a flag left from earlier
        // does not cause a second load in the first onResume.
        MainActivity.instance.needsRefresh = false;
        activity = this;
        binding.tradeList.setLayoutManager(new LinearLayoutManager(this));
        loadCurrentMonth();

        binding.backLayout.setOnClickListener(new ViewMoreTradesClickListener(this, 0));
        binding.monthCard.setOnClickListener(new ViewMoreTradesClickListener(this, 1));
        binding.yearCard.setOnClickListener(new ViewMoreTradesClickListener(this, 2));
        binding.rangeCard.setOnClickListener(new ViewMoreTradesClickListener(this, 3));
        binding.nextButton.setOnClickListener(new ViewMoreTradesClickListener(this, 4));
        binding.previousButton.setOnClickListener(new ViewMoreTradesClickListener(this, 5));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Cleared before reloading, so one change causes one reload; MainActivity.instance must be
        // set.
        if (MainActivity.instance.needsRefresh) {
            MainActivity.instance.needsRefresh = false;

            if (loader != null) {
                if (filterMode == 0 || filterMode == 2) {
                    loader.loadDateRange(loader.fromDateCode, loader.toDateCode);
                }
            }
            if (loader != null && filterMode == 1) {
                loader.loadYear(loader.year);
            }
        }
    }
}
