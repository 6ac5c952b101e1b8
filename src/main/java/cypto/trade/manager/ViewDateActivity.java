/*
 * Shows the trades for one day. The day arrives as the int extra dateCode. It is handed, with the
 * binding, to a TradeDateLoader thread that fills tradeList, and is also parsed as yyMMdd for the
 * header text. Each of four controls gets a ViewDateClickListener, told apart by index.
 */
package cypto.trade.manager;

import app.callbacks2.ViewDateClickListener;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.trade.DateFilter;

import base.BaseActivity;

import app.calendar.TradeDateLoader;

import app.ui.binding.ScreenBindingBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ViewDateActivity extends BaseActivity
{
    public DateFilter daySummary;
    public ArrayList items;
    public ScreenBindingBase binding;
    public ViewDateActivity activity;
    public TradeDateLoader loadingThread;
    /**
     * The day in yyMMdd digits; 0 when the extra is missing.
     */
    public int dateCode = 0;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = (ScreenBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_view_date);
        activity = this;
        items = new ArrayList();
        dateCode = getIntent().getIntExtra("dateCode", 0);
        binding.tradeList.setLayoutManager(new LinearLayoutManager(this));
        loadingThread = new TradeDateLoader(activity, this, dateCode, binding);
        // The loader starts before the header is formatted, so loading runs while the rest of
        // onCreate continues.
        loadingThread.start();
        String formattedDate;
        try {
            // SimpleDateFormat places a two-digit year within the 80 years before and 20 years
            // after now. A code that cannot be parsed shows "Unknown".
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
            Date date = inputFormat.parse(String.valueOf(dateCode));
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            // parse returns a date or throws, so this check only guards the format call.
            Objects.requireNonNull(date);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = "Unknown";
        }

        binding.dateText.setText(formattedDate);
        binding.backLayout.setOnClickListener(new ViewDateClickListener(this, 0));
        binding.menuButton.setOnClickListener(new ViewDateClickListener(this, 1));
        binding.fabSettings.setOnClickListener(new ViewDateClickListener(this, 2));
        binding.fabAdd.setOnClickListener(new ViewDateClickListener(this, 3));
    }
}
