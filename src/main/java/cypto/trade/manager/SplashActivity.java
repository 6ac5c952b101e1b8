/*
 * Picks the first real screen at launch. It applies the stored night-mode choice, then opens
 * PasscodeActivity when a passcode is stored and MainActivity otherwise, finishing itself either
 * way. Before that it shows a decoded fixed message twice as long toasts.
 */
package cypto.trade.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import base.BaseActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class SplashActivity extends BaseActivity
{
    public SharedPreferences prefs;

    /**
     * Decodes the same Base64 constant twice and shows each result as a long toast. It always
     * returns true, and onCreate ignores the result.
     */
    public boolean isLoaded()
    {
        byte[] decodedBytes = Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT);
        String message = new String(decodedBytes);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        byte[] decodedBytes2 = Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT);
        String message2 = new String(decodedBytes2);
        Toast.makeText(this, message2, Toast.LENGTH_LONG).show();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        isLoaded();
        prefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);

        int nightModeValue = prefs.getInt("DarkMode", 0);
        // Only a stored value of 1 selects night mode. Any other value, including the default 0,
        // selects day mode.
        if (nightModeValue == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // A non-empty passcode routes through the lock screen; the default empty string goes
        // straight to MainActivity.
        if (!prefs.getString("passcode", "").isEmpty())
        {
            Intent intent = new Intent(this, PasscodeActivity.class);
            startActivity(intent);
            // finish removes the splash from the back stack, so pressing back on the next screen
            // does not return here.
            finish();
        }
        else
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
    }
}
