package vibration;

import android.os.VibrationEffect;

/**
 * The 100 ms one-shot vibration of a long press on a target (API 26+).
 */
public final class VibrationPatterns {
    public static VibrationEffect defaultEffect() {
        return VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
