package com.google.firebase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Part of the Firebase stand-ins (no counterpart in the real SDK): the running application, whose
 * files dir they keep their data under, and the way they hand back results: as Tasks completed on
 * the main thread, as the real services deliver them.
 */
public final class LocalFirebase {

    private LocalFirebase() {
    }

    /** The running application (the real SDK is handed it by its start-up provider). */
    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A folder under the app's files dir. */
    public static File dir(String name) {
        return new File(context().getFilesDir(), name);
    }

    /** Does the work now and completes the returned Task with its result or exception on the main thread. */
    public static <T> Task<T> call(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        try {
            T result = work.call();
            main.post(() -> source.setResult(result));
        } catch (Exception e) {
            main.post(() -> source.setException(e));
        }
        return source.getTask();
    }
}
