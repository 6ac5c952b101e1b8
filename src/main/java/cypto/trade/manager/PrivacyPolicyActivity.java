/*
 * Shows a bundled HTML page in a WebView. The privacy page loads unless the isPrivacy extra is
 * false, in which case the terms page loads and the header is retitled. The back button goes to
 * ViewClickListener with index 1.
 */
package cypto.trade.manager;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import base.BaseActivity;

import app.callbacks2.ViewClickListener;

public class PrivacyPolicyActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // A missing extra counts as true, so the privacy page is the default.
        boolean privacyMode = getIntent().getBooleanExtra("isPrivacy", true);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        if(privacyMode)
        {
            webView.loadUrl("file:///android_asset/privacy.html");
        }
        else
        {
            webView.loadUrl("file:///android_asset/terms.html");
            TextView titleText = findViewById(R.id.titleText);
            titleText.setText("Terms & Conditions");
        }
        findViewById(R.id.backButton).setOnClickListener(new ViewClickListener(this, 1));
    }
}
