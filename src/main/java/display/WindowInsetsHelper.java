package display;

import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Keeps the screen's content below the status bar and above the navigation bar.
 */
public final class WindowInsetsHelper {
    public static void apply(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, true);
    }
}
