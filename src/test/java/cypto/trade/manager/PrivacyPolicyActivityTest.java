/*
 * Opens settings rows 7 and 8 through SettingsRows and checks each screen's title and the HTML
 * page its WebView loaded. page() takes the URL last loaded into the WebView, strips the asset
 * prefix, and reads that asset as UTF-8.
 */
package cypto.trade.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private static String page(PrivacyPolicyActivity screen) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        // Assumes the URL starts with the asset prefix; any other URL would give a wrong asset
        // path.
        try (InputStream in = screen.getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void privacyAndTermsRowsShowTheirPagesAndBackCloses() throws Exception {
        SettingsRows app = new SettingsRows();
        PrivacyPolicyActivity privacy = app.open(PrivacyPolicyActivity.class, 7);
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.titleText)).getText().toString());
        assertTrue(page(privacy).contains("<h1>Privacy Policy</h1>"));
        // The back button finishes the screen.
        privacy.findViewById(R.id.backButton).performClick();
        assertTrue(privacy.isFinishing());

        PrivacyPolicyActivity terms = app.open(PrivacyPolicyActivity.class, 8);
        assertEquals("Terms & Conditions", ((TextView) terms.findViewById(R.id.titleText)).getText().toString());
        // The page escapes the ampersand as &amp;, while the title TextView shows the plain "&".
        assertTrue(page(terms).contains("<h1>Terms &amp; Conditions</h1>"));
    }
}
