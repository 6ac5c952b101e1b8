package app.haptics;

import android.os.VibrationEffect;

/**
 * The 100 ms one-shot vibration of a wrong passcode (API 26+).
 */
public final class VibrationPatterns {
    public static VibrationEffect shortEffect() {
        return VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
