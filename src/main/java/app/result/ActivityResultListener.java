package app.result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

// ActivityResultCallback<ActivityResult> under its shortened name: the result comes to onResult as an ActivityResultData.
public interface ActivityResultListener extends ActivityResultCallback<ActivityResult> {
    void onResult(Object obj);

    @Override
    default void onActivityResult(ActivityResult result) {
        onResult(new ActivityResultData(result.getResultCode(), result.getData()));
    }
}
