package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.calendar.TradeSummaryLoader;
import app.ui.binding.ChartBindingBase;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;

/**
 * The statistics tab: the figures and the pie of the period chosen in periodSpinner
 * (DateSpinnerListener), from startCode to endCode.
 */
public class StatisticsFragment extends Fragment {
    public Context context;
    public ChartBindingBase binding;
    public int startCode;
    public int endCode;

    public StatisticsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_statistics, container, false);
        context = requireContext();
        binding.periodSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                new String[]{"This Month", "This Year", "Custom Range"}));
        // The spinner's first selection (this month) makes the first load, which reads everything
        // as it is now.
        MainActivity.instance.chartChanged = false;
        binding.periodSpinner.setOnItemSelectedListener(new DateSpinnerListener(this));
        return binding.getRoot();
    }

    public final void loadPeriod(int startCode, int endCode) {
        this.startCode = startCode;
        this.endCode = endCode;
        new TradeSummaryLoader(context, startCode, endCode, binding).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trades changed elsewhere: the shown period is loaded again.
        if (MainActivity.instance.chartChanged) {
            MainActivity.instance.chartChanged = false;
            loadPeriod(startCode, endCode);
        }
    }
}
