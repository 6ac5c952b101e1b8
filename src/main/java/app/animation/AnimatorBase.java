/*
 * Holds the shared setup for back-gesture animators: the target view, an interpolator and three
 * integer durations. Each of these is resolved from the view's context through TextBindings, with
 * the fallback passed in the constructor. The subclasses read interpolator and view when they
 * apply progress.
 */
package app.animation;

import theming.TextBindings;

import interpolation.PathInterpolators;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

/**
 * A base animator class for predictive back implementations.
 */
public abstract class AnimatorBase {
    public final int enterDuration;
    public final int exitDuration;
    public final int quickDuration;
    public final TimeInterpolator interpolator;
    public final View view;
    /**
     * Set from outside; the constructor leaves it null.
     */
    public androidx.activity.b_2 backEvent;

    public AnimatorBase(View view) {
        this.view = view;
        Context context = view.getContext();
        interpolator = TextBindings.resolveInterpolator(context, 2130969435, PathInterpolators.create(0f, 0f, 0f, 1f));
        enterDuration = TextBindings.resolveInteger(context, 2130969418, 300);
        exitDuration = TextBindings.resolveInteger(context, 2130969423, 150);
        quickDuration = TextBindings.resolveInteger(context, 2130969422, 100);
    }
}
