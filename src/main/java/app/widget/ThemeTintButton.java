/*
 * Tints itself with a ColorStateList built from three theme colors for the four combinations of
 * enabled and checked states. setUseMaterialThemeColors stores the flag and passes either the
 * cached list or null to b_2.c. onAttachedToWindow repeats that call when the flag is on and
 * b_2.a(this) returns null.
 */
package app.widget;

import T.b_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.bumptech.glide.d_2;

import k.A_2;

public final class ThemeTintButton extends A_2 {
    /**
     * A negative attribute means the state must be absent; rows are tried in order, so an enabled,
     * checked view matches row 0.
     */
    public static final int[][] checkedStates = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList tintList;

    public boolean useMaterialThemeColors;

    // Built once: one blended theme color per entry of checkedStates
    private ColorStateList getMaterialThemeColorsTintList() {

        // Built once and cached; entry i of colorStates pairs with row i of checkedStates.
        if (tintList == null) {
            int[] colorStates = new int[4];
            int colorControlActivated = d_2.z(this, 2130968829);
            int colorOnSurface = d_2.z(this, 2130968848);
            int colorSurface = d_2.z(this, 2130968871);
            colorStates[0] = d_2.M(colorSurface, 1F, colorControlActivated);
            colorStates[1] = d_2.M(colorSurface, 0.54F, colorOnSurface);
            colorStates[2] = d_2.M(colorSurface, 0.38F, colorOnSurface);
            colorStates[3] = d_2.M(colorSurface, 0.38F, colorOnSurface);

            tintList = new ColorStateList(checkedStates, colorStates);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (useMaterialThemeColors && b_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean themeColors) {
        useMaterialThemeColors = themeColors;
        if (themeColors) {
            b_2.c(this, getMaterialThemeColorsTintList());
        } else {
            b_2.c(this, null);
        }
    }

    /**
     * The flag starts false, so no tint is applied until setUseMaterialThemeColors(true) is
     * called.
     */
    public ThemeTintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
