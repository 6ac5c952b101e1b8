package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calendar.CalendarDialogOpener;
import app.calendar.CalendarLoader;
import app.ui.binding.ListLayoutBinding;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.ViewMoreTradesActivity;

/**
 * The trades tab: this month's net and the recent days (CalendarLoader), the month calendar
 * (secondRow), the trade history (firstRow) and the quick add sheet (the FAB).
 */
public class TradesFragment extends Fragment implements View.OnClickListener {
    public ListLayoutBinding binding;
    public CalendarLoader loader;

    public TradesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trade, container, false);
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        loader = new CalendarLoader(requireContext(), binding);
        // The first load reads everything as it is now.
        MainActivity.instance.tradesChanged = false;
        loader.start();
        binding.secondRow.setOnClickListener(this);
        binding.firstRow.setOnClickListener(this);
        binding.fab.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.firstRow) {
            startActivity(new Intent(requireContext(), ViewMoreTradesActivity.class));
            return;
        }
        // mode 0 is the month calendar, any other mode the add profit / add loss sheet
        new CalendarDialogOpener(loader, view == binding.secondRow ? 0 : 1).run();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A trade changed elsewhere: the month net and the recent days are loaded again.
        if (MainActivity.instance.tradesChanged) {
            MainActivity.instance.tradesChanged = false;
            loader.loadMonthTotal();
            loader.loadRecentDates();
        }
    }
}
