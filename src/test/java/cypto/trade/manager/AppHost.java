/*
 * Launches the app under Robolectric with native graphics, so views draw real pixels. It builds
 * each started activity in turn until the newest one starts nothing more. On that final activity
 * it selects each tab, lets the main looper settle, draws the window's decor view into a bitmap
 * and writes it as a PNG.
 */
package cypto.trade.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: Robolectric hosts the app. It starts SplashActivity as a launcher
 * would, follows the activity that it starts and saves target/tab-N.png for each of the four tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // The ACTION_MAIN Intent mimics a launcher, and setup() runs the activity through create,
        // start and resume.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next;
        // getNextStartedActivity hands out each started Intent once, so the loop stops at the
        // first activity that starts nothing else.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // An activity without a tab layout yields no images at all.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Idling lets the newly selected tab's page lay out before it is drawn.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and a target folder must already
            // exist there.
            try (FileOutputStream out = new FileOutputStream("target/tab-" + (i + 1) + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
