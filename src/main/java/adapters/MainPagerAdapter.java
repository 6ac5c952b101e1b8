/*
 * Gives the main screen's ViewPager2 a new fragment for each page position, in the fixed order
 * trades, monthly report, statistics and settings. FragmentStateAdapter then keeps and restores
 * those fragments as pages change.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.settings.MonthlyReportFragment;
import app.settings.SettingsFragment;
import app.settings.StatisticsFragment;
import app.settings.TradesFragment;

/**
 * The four tabs of the main screen: trades, targets, statistics and settings.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new TradesFragment();
            case 1:
                return new MonthlyReportFragment();
            case 2:
                return new StatisticsFragment();
            // Any position other than 0–2 gets SettingsFragment. getItemCount keeps positions
            // within 0..3, so in practice this is position 3.
            default:
                return new SettingsFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of pages createFragment handles.
        return 4;
    }
}
