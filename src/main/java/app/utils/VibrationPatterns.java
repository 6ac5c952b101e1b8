package app.utils;

import android.os.VibrationEffect;

/**
 * The 100 ms one-shot vibration of a wrong passcode on the lock screen (API 26+).
 */
public final class VibrationPatterns {
    public static VibrationEffect createEffect() {
        return VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
