/*
 * Pairs two scalar sources, one per axis, and animates them together as a split-dimension
 * animation. The pair is static only when both axes are, and it offers no combined keyframe list.
 */
package app.animation.data;

import app.animation.keyframe.BaseKeyframeAnimation;
import app.animation.keyframe.FloatKeyframeAnimation;
import app.animation.keyframe.SplitDimensionKeyframeAnimation;

import java.util.List;

public final class SplitDimensionValue implements AnimatableValue {

    public final ScalarValueSource xValue;
    public final ScalarValueSource yValue;

    public SplitDimensionValue(ScalarValueSource scalarValueSource, ScalarValueSource scalarValueSource2) {
        this.xValue = scalarValueSource;
        this.yValue = scalarValueSource2;
    }

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        BaseKeyframeAnimation createAnimation = this.xValue.createAnimation();
        BaseKeyframeAnimation createAnimation2 = this.yValue.createAnimation();
        // These casts hold because ScalarValueSource.createAnimation always builds a
        // FloatKeyframeAnimation.
        FloatKeyframeAnimation xFrames = (FloatKeyframeAnimation) createAnimation;
        FloatKeyframeAnimation yFrames = (FloatKeyframeAnimation) createAnimation2;
        return new SplitDimensionKeyframeAnimation(xFrames, yFrames);
    }

    @Override
    public final List getKeyframes() {
        // Every call throws, so callers must check for this type before asking for keyframes.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        return this.xValue.isStatic() && this.yValue.isStatic();
    }
}
