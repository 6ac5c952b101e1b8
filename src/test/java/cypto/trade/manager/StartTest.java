/*
 * Tests where SplashActivity sends the launcher's start. With nothing stored it opens
 * MainActivity, whose four tabs are checked along with the page the ViewPager2 shows. With a
 * stored passcode it opens PasscodeActivity.
 */
package cypto.trade.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns only the Intent the splash started; the next screen is built only if a test builds
     * it.
     */
    private Intent startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainScreenWithFourTabs() {
        Intent next = startFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets the posted work that fills the tabs run before they are counted.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Trades", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Settings", String.valueOf(tabs.getTabAt(3).getText()));
        // Selecting the third tab must move the ViewPager2 to the same index, which shows that
        // tabs and pages stay in step.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void storedPasscodeOpensLockScreen() {
        // commit() stores the passcode before the splash is built, because the splash reads it
        // when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE)
                .edit().putString("passcode", "1234").commit();
        assertEquals(PasscodeActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
