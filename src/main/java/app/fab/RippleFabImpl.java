/*
 * Builds the floating action button's background and elevation on top of FloatingActionButtonImpl,
 * using the platform RippleDrawable and StateListAnimator. initBackground makes a tinted shape
 * drawable. When the border width is positive it layers a border drawable under that shape. It
 * wraps the result in a RippleDrawable stored as both rippleBackground and contentBackground,
 * which setRippleColor later recolors in place. onElevationsChanged builds a per-state animator of
 * elevation and translationZ and installs it on the button, remembering it in stateListAnimator.
 * getPadding and shouldAddPadding test the same two conditions, so padding is only requested when
 * it will be non-zero.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import callback.ExcelResultCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cypto.trade.manager.R;

import java.util.ArrayList;
import java.util.Objects;

public final class RippleFabImpl extends FloatingActionButtonImpl {
    /**
     * Animator last installed by onElevationsChanged, kept so a later call can tell whether the
     * button still uses it. It starts null, so the first rebuild only happens if the button's own
     * animator is also null.
     */
    public StateListAnimator stateListAnimator;

    public RippleFabImpl(FloatingActionButton view, ExcelResultCallback shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public final float getElevation() {
        // Read straight from the view's platform elevation rather than from a stored value, so it
        // reflects whatever the StateListAnimator last applied.
        return button.getElevation();
    }

    @Override
    public final void getPadding(Rect rect) {
        // When the delegate target's q field is true, the superclass computes the padding;
        // shouldAddPadding checks the same field, so the two stay in step.
        if (((FloatingActionButton) shadowViewDelegate.target).q) {
            super.getPadding(rect);
            return;
        }

        // Centre the button inside the minimum touch target
        if (ensureMinTouchTarget && button.getSizeDimension() < minTouchTargetSize) {
            // Centres the button by splitting the gap evenly: a 48 px target around a 40 px button
            // gives (48 - 40) / 2 = 4 px on every side. Integer division drops an odd remainder,
            // so a 9 px gap gives 4 px per side.
            final int padding = (minTouchTargetSize - button.getSizeDimension()) / 2;
            rect.set(padding, padding, padding, padding);
        } else {
            // The button already meets the minimum size, or the minimum is not enforced, so no
            // padding is added.
            rect.set(0, 0, 0, 0);
        }
    }

    /**
     * colorStateList tints the shape and the border, porterDuffMode sets the shape's tint mode,
     * colorStateList2 feeds the ripple colour and i is the border width in pixels. The method
     * replaces shapeDrawable, borderDrawable, rippleBackground and contentBackground each time it
     * runs.
     */
    @Override
    public final void initBackground(ColorStateList colorStateList, PorterDuff.Mode porterDuffMode, ColorStateList colorStateList2, int i) {
        Drawable backgroundDrawable, rippleDrawable;

        shape.ShapeModel shapeAppearanceModel = shapeModel;

        // A fresh drawable replaces any earlier shapeDrawable; it always reports itself stateful,
        // so its tint list follows the button's pressed and enabled states.
        shapeDrawable = new TintedShadowDrawable(shapeAppearanceModel);

        shape.ShapedDrawable pillTintDrawable = shapeDrawable;

        pillTintDrawable.setTintList(colorStateList);

        // A null mode leaves the drawable's default tint mode in place.
        if (porterDuffMode != null) {
            shapeDrawable.setTintMode(porterDuffMode);
        }

        View view = button;
        // The elevation overlay is resolved from the button's own context.
        pillTintDrawable.initElevationOverlay(view.getContext());

        // A border is only built for a positive width; zero or a negative width takes the else
        // branch with no border.
        if (i > 0) {
            Context context = view.getContext();

            // requireNonNull throws NullPointerException if shapeModel has not been set, instead
            // of building a border without a shape.
            FabBorderDrawable strokeDrawable = new FabBorderDrawable(Objects.requireNonNull(shapeAppearanceModel));

            int value1 = util.ColorResolver.getColor(context, R.color.design_fab_stroke_top_outer_color);
            int value10 = util.ColorResolver.getColor(context, R.color.design_fab_stroke_top_inner_color);
            int value20 = util.ColorResolver.getColor(context, R.color.design_fab_stroke_end_inner_color);
            int value = util.ColorResolver.getColor(context, R.color.design_fab_stroke_end_outer_color);

            // The four stroke colours are read from resources on every call, so they follow the
            // current theme and configuration.
            strokeDrawable.topOuterStrokeColor = value1;
            strokeDrawable.topInnerStrokeColor = value10;
            strokeDrawable.endInnerStrokeColor = value20;
            strokeDrawable.endOuterStrokeColor = value;

            float width = (float) i;

            // The stroke width is only touched when it changes. The paint gets 1.3333 times the
            // width, so i = 3 gives a 3.9999 px stroke. dirty plus invalidateSelf forces a redraw
            // with it.
            if (strokeDrawable.borderWidth != width) {
                strokeDrawable.borderWidth = width;

                strokeDrawable.paint.setStrokeWidth(width * 1.3333f);
                strokeDrawable.dirty = true;

                strokeDrawable.invalidateSelf();
            }

            // The colour is resolved for the drawable's current state, with the previous tintColor
            // as the fallback. A null list skips this and keeps the old colour, although tintList
            // is still set to null below.
            if (colorStateList != null) {
                strokeDrawable.tintColor = colorStateList.getColorForState(strokeDrawable.getState(), strokeDrawable.tintColor);
            }

            strokeDrawable.tintList = colorStateList;
            strokeDrawable.dirty = true;

            strokeDrawable.invalidateSelf();

            borderDrawable = strokeDrawable;
            FabBorderDrawable border = borderDrawable;

            shape.ShapedDrawable pillTintDrawable2 = shapeDrawable;

            // LayerDrawable draws index 0 first, so the border sits beneath the tinted shape.
            Drawable[] layers = new Drawable[] {border, pillTintDrawable2};

            backgroundDrawable = new LayerDrawable(layers);
        } else {
            // Clearing the field drops a border left over from an earlier call with a positive
            // width.
            borderDrawable = null;
            backgroundDrawable = shapeDrawable;
        }

        // With a null mask the ripple is clipped to the composite of its content layers, that is
        // the shape, with or without the border.
        ColorStateList rippleColorStateList = ripple.RippleColors.toRippleColor(colorStateList2);
        rippleDrawable = new RippleDrawable(rippleColorStateList, backgroundDrawable, null);

        // The same RippleDrawable goes into both fields; setRippleColor relies on rippleBackground
        // being this instance.
        rippleBackground = rippleDrawable;
        contentBackground = rippleDrawable;
    }

    /**
     * Nothing to reset: the ripple and the stateful drawables hold their own state.
     */
    @Override
    public final void resetBackgroundState() {}

    @Override
    public final void onCompatPaddingChanged() {
        // Padding is recomputed whenever compat padding is toggled, since getPadding depends on
        // it.
        updatePadding();
    }

    @Override
    public final boolean shouldAddPadding() {
        // Mirrors the two branches of getPadding that produce non-zero padding.
        return (((FloatingActionButton) shadowViewDelegate.target).q) || (ensureMinTouchTarget && button.getSizeDimension() < minTouchTargetSize);
    }

    /**
     * Nothing to do here: elevation per state comes from the StateListAnimator set in
     * onElevationsChanged.
     */
    @Override
    public final void onDrawableStateChanged(int[] iArr) {}

    @Override
    public final void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        View view = this.button;

        // Only rebuild when the current animator is still the one installed here
        if (view.getStateListAnimator() == stateListAnimator) {
            StateListAnimator listAnimator = new StateListAnimator();

            // StateListAnimator uses the first spec that matches the current state, so pressed is
            // listed before the hover and focus specs, and EMPTY_STATE_SET is added last as the
            // catch-all.
            listAnimator.addState(FloatingActionButtonImpl.PRESSED_STATE_SET, createElevationAnimator(elevation, pressedTranslationZ));
            listAnimator.addState(FloatingActionButtonImpl.HOVERED_FOCUSED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            listAnimator.addState(FloatingActionButtonImpl.FOCUSED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            listAnimator.addState(FloatingActionButtonImpl.HOVERED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));

            AnimatorSet set = new AnimatorSet();
            ArrayList<Animator> animator = new ArrayList<Animator>();

            float x = 0.0F;

            // In the enabled state the elevation jumps at once (duration 0) and translationZ
            // animates to 0 over 100 ms. On SDK 24 and below a 100 ms step to the current
            // translationZ runs before that.
            animator.add(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0L));

            if (Build.VERSION.SDK_INT <= 24) {
                animator.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ()).setDuration(100L));
            }

            animator.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, x).setDuration(100L));

            // playSequentially runs the steps in list order, so the elevation is set before
            // translationZ moves.
            set.playSequentially(animator.toArray(new Animator[0]));

            set.setInterpolator(FloatingActionButtonImpl.ELEVATION_INTERPOLATOR);
            listAnimator.addState(FloatingActionButtonImpl.ENABLED_STATE_SET, set);

            // Matched when none of the specs above apply, for example when the button is disabled:
            // both elevation and translationZ go to 0.
            AnimatorSet createAnimator = createElevationAnimator(0.0f, 0.0f);
            listAnimator.addState(FloatingActionButtonImpl.EMPTY_STATE_SET, createAnimator);

            // Stored before it is installed, so the next call's identity check matches it.
            this.stateListAnimator = listAnimator;
            view.setStateListAnimator(listAnimator);
        }

        // Padding is refreshed only when shouldAddPadding says padding applies.
        if (shouldAddPadding()) {
            updatePadding();
        }
    }

    @Override
    public final void setRippleColor(ColorStateList color) {
        Drawable drawable;

        // Before initBackground has run, rippleBackground may not be a RippleDrawable; the
        // superclass then handles the colour.
        drawable = rippleBackground;

        if (drawable instanceof RippleDrawable) {
            drawable = rippleBackground;

            RippleDrawable rippleDrawable = (RippleDrawable) drawable;
            ColorStateList rippleColorStateList = ripple.RippleColors.toRippleColor(color);

            rippleDrawable.setColor(rippleColorStateList);
        } else {
            super.setRippleColor(color);
        }
    }

    @Override
    public final void refreshTransform() {}

    /**
     * Builds one state's animation: the elevation is set instantly while translationZ animates to
     * its target over 100 ms. Both start together because of play(...).with(...).
     */
    public AnimatorSet createElevationAnimator(final float elevation, final float translationZ) {
        AnimatorSet set = new AnimatorSet();

        float[] elevationF = new float[] {elevation};
        float[] translationZF = new float[] {translationZ};

        set
                .play(ObjectAnimator.ofFloat(button, "elevation", elevationF).setDuration(0L))
                .with(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, translationZF)
                .setDuration(100L));

        set.setInterpolator(FloatingActionButtonImpl.ELEVATION_INTERPOLATOR);

        return set;
    }
}
