/*
 * Keeps the targets tab's mode, month and year, and turns each tap into a reload through one
 * shared DateTargetLoader. onCreateView sets month and year to today, builds the loader with this
 * month's code range and starts it. onClick then either changes the mode or moves the period, and
 * calls showPeriod, which picks the month or the year load. onResume calls showPeriod again only
 * when MainActivity.instance.summaryChanged is raised, and it clears the flag so the reload
 * happens once.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calendar.DateTargetLoader;
import app.calendar.DialogLauncher;
import app.task.dispatch.TaskDispatcher;
import app.ui.binding.MainLayoutBinding;
import app.util.DateCodeUtils;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The targets tab. Mode 0 (the month card) lists the daily targets of month/year, mode 1 (the
 * year card) the monthly targets of year; the arrows move a month or a year, the FAB adds a target.
 */
public class MonthlyReportFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public MainLayoutBinding binding;
    public DateTargetLoader loader;
    /**
     * 0 lists the days of month and 1 the months of year; the arrows step by a month or by a year
     * to match.
     */
    public int mode = 0;
    /**
     * This is 1-based (January is 1), so every Calendar.set subtracts one.
     */
    public int month;
    public int year;

    public MonthlyReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_target, container, false);
        context = requireContext();
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        int start = DateCodeUtils.dateCode(calendar, new SimpleDateFormat("yyMM", Locale.getDefault()), new StringBuilder(), "00");
        // The loader gets this month's codes, e.g. 240500 to 240599, the same range that
        // showPeriod computes in mode 0.
        loader = new DateTargetLoader(context, this, start, start + 99, binding);
        loader.yearCode = year;
        // The first load reads everything as it is now.
        MainActivity.instance.summaryChanged = false;
        // The task is posted to the main looper, so it runs only after onCreateView and the rest
        // of the current main-thread work have finished.
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(loader, new SimpleDateFormat("MMM yyyy", Locale.getDefault()), calendar.getTime(), 15));
        loader.start();
        binding.fab.setOnClickListener(this);
        binding.monthCard.setOnClickListener(this);
        binding.yearCard.setOnClickListener(this);
        binding.previousButton.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.fab) {
            new DialogLauncher(loader, 0).run();
            return;
        }
        if (view == binding.monthCard || view == binding.yearCard) {
            // A card tap keeps month and year as they are and only switches which list is shown.
            mode = view == binding.monthCard ? 0 : 1;
        } else {
            // icon is the next arrow, image the previous one
            Calendar calendar = Calendar.getInstance();
            // Counting starts from day 1 of the held month. Stepping forward in mode 0 from month
            // 12 of 2023 gives month 1 of 2024; stepping back in mode 1 from 2024 gives 2023 with
            // the month unchanged.
            calendar.set(year, month - 1, 1);
            calendar.add(mode == 0 ? Calendar.MONTH : Calendar.YEAR, view == binding.nextButton ? 1 : -1);
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
        }
        showPeriod();
    }

    /** Loads the list of the current mode, month and year. */
    public final void showPeriod() {
        if (mode == 0) {
            // As a tap on a monthly target does (DateItemClickListener 2).
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, 1);
            new Handler(Looper.getMainLooper()).post(new TaskDispatcher(loader, new SimpleDateFormat("MMM yyyy", Locale.getDefault()), calendar.getTime(), 15));
            int start = DateCodeUtils.dateCode(calendar, new SimpleDateFormat("yyMM", Locale.getDefault()), new StringBuilder(), "00");
            loader.loadDateSummaries(start, start + 99);
            return;
        }
        // The year list is cleared and the progress bar shown before loading. The year card and
        // label are coloured as selected, and the month and range ones as unselected.
        binding.periodText.setText(String.valueOf(year));
        binding.recycler.setAdapter(null);
        binding.emptyView.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
        binding.yearCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.selected_green));
        binding.monthCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.tab_card_unselected));
        binding.rangeCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.tab_card_unselected));
        binding.yearLabel.setTextColor(ContextCompat.getColor(context, R.color.tab_label_selected));
        binding.monthLabel.setTextColor(ContextCompat.getColor(context, R.color.tab_label_unselected));
        binding.rangeLabel.setTextColor(ContextCompat.getColor(context, R.color.tab_label_unselected));
        loader.loadMonthSummaries(year);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A trade or a day's target changed elsewhere: the shown list is loaded again.
        if (MainActivity.instance.summaryChanged) {
            MainActivity.instance.summaryChanged = false;
            showPeriod();
        }
    }
}
