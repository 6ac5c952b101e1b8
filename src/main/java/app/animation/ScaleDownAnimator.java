/*
 * Shrinks a view toward its bottom edge as back progress grows, and animates it back to full size.
 * applyBackProgress scales the view by fixed dimension distances relative to its size. It also
 * counter-scales each child's height so that children keep equal X and Y scale.
 * createExpandAnimator returns every scale touched there to 1.
 */
package app.animation;

import animutil.AnimationMath;

import easing.EasingInterpolator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public final class ScaleDownAnimator extends AnimatorBase {
    public final float scaleXDistance;
    public final float scaleYDistance;

    public ScaleDownAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        scaleXDistance = resources.getDimension(2131165362);
        scaleYDistance = resources.getDimension(2131165363);
    }

    public AnimatorSet createExpandAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
        if (view instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                animatorSet.playTogether(ObjectAnimator.ofFloat(child, View.SCALE_Y, 1f));
            }
        }
        animatorSet.setInterpolator(new EasingInterpolator(1));
        return animatorSet;
    }

    public void applyBackProgress(float progress) {
        float interpolatedProgress = interpolator.getInterpolation(progress);
        float width = view.getWidth();
        float height = view.getHeight();
        // Width or height is 0 before layout; returning here avoids dividing by zero in the ratios
        // below.
        if (width <= 0 || height <= 0) {
            return;
        }

        // Different scale based on distance.
        float xDistanceRatio = scaleXDistance / width;
        float yDistanceRatio = scaleYDistance / height;
        float xScaleDiff = AnimationMath.lerp(0.0f, xDistanceRatio, interpolatedProgress);
        float yScaleDiff = AnimationMath.lerp(0.0f, yDistanceRatio, interpolatedProgress);

        float scaleX = 1 - xScaleDiff;
        // Example: width 400 and scaleXDistance 40 give a ratio of 0.1. If lerp yields 0.05,
        // scaleX is 0.95, so the view loses about 20 pixels across.
        float scaleY = 1 - yScaleDiff;

        view.setScaleX(scaleX);
        // Pivot at the bottom edge.
        view.setPivotY(height);
        view.setScaleY(scaleY);

        if (view instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                // Pivot at the parent's top edge; the Y scale makes the child's overall scale match X.
                child.setPivotY(-child.getTop());

                // Example: scaleX 0.95 and scaleY 0.975 give a child scale of about 0.974, and
                // 0.975 times 0.974 is about 0.95, so the child ends up scaled evenly. A scaleY of
                // 0 would divide by zero, so 1 is kept in that case.
                float childScaleY = 1f;
                if (scaleY != 0) {
                    childScaleY = scaleX / scaleY;
                }
                child.setScaleY(childScaleY);
            }
        }
    }
}
