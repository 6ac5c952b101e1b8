/*
 * Stretches or squeezes a view horizontally from its anchored side while shrinking its height as
 * back progress grows. The anchored side comes from the gravity resolved for the view's layout
 * direction. Children get an opposite X scale and an adjusted Y scale, pivoted on the parent's
 * edges, so their content keeps even proportions.
 */
package app.animation;

import animutil.AnimationMath;

import viewutil.ViewHelper;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class SlideBackAnimator extends AnimatorBase {
    public final float leftDistance;
    public final float rightDistance;
    public final float edgeDistance;

    public SlideBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        leftDistance = resources.getDimension(2131165367);
        rightDistance = resources.getDimension(2131165366);
        edgeDistance = resources.getDimension(2131165368);
    }

    public void applySlideBackProgress(float progress, boolean isSlideToLeft, final int gravity) {
        float interpolatedProgress = interpolator.getInterpolation(progress);
        WeakHashMap viewMap = ViewHelper.viewMap;
        boolean shouldMoveViewLeft =
                (Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 3) == Gravity.LEFT;
        // True when the slide direction matches the anchored side. In that case the view grows
        // wider by up to rightDistance; otherwise it narrows by up to leftDistance.
        boolean growEdgeToTheRight = (isSlideToLeft == shouldMoveViewLeft);
        int width = view.getWidth();
        int height = view.getHeight();
        // A zero size before layout would divide by zero in the ratios below.
        if (width <= 0 || height <= 0) {
            return;
        }
        float scaleXDiff;
        float xDistanceRatio = leftDistance / width;
        float xDistanceRatioStretch = rightDistance / width;
        float yDistanceRatio = edgeDistance / height;

        view.setPivotX(shouldMoveViewLeft ? 0 : width);

        if (growEdgeToTheRight) {
            scaleXDiff = AnimationMath.lerp(0.0f, xDistanceRatioStretch, interpolatedProgress);
        } else {
            scaleXDiff = AnimationMath.lerp(0.0f, -xDistanceRatio, interpolatedProgress);
        }
        float scaleX = 1 + scaleXDiff;
        view.setScaleX(scaleX);

        float scaleY = 1 - AnimationMath.lerp(0.0f, yDistanceRatio, interpolatedProgress);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                float pivotX;
                // Example: width 400 and rightDistance 40 give a ratio of 0.1. If lerp yields 0.1,
                // scaleX is 1.1 and the child's X scale is 0.9, so its net width scale is 0.99.
                float scaleXStretch = growEdgeToTheRight ? 1 - scaleXDiff : 1;
                if (shouldMoveViewLeft) {
                    // Pivot at the parent's right edge.
                    pivotX = width - child.getRight() + child.getWidth();
                } else {
                    // Pivot at the parent's left edge.
                    pivotX = -child.getLeft();
                }
                child.setPivotX(pivotX);
                // Pivot at the parent's top edge.
                child.setPivotY(-child.getTop());
                child.setScaleX(scaleXStretch);
                // Multiplying by scaleXStretch makes the child's net Y scale equal its net X
                // scale. With scaleX 1.1, scaleY 0.95 and stretch 0.9, the child gets about 1.042,
                // and 0.95 times 1.042 is 0.99.
                float childScaleY = scaleY != 0 ? (scaleX / scaleY * scaleXStretch) : 1;
                child.setScaleY(childScaleY);
            }
        }
    }
}
