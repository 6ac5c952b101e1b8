package app.result;

import android.content.Intent;

// ActivityResult under its shortened name, with its two values as fields.
public final class ActivityResultData {
    public final int resultCode;
    public final Intent data;

    public ActivityResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
