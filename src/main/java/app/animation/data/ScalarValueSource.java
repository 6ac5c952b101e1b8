/*
 * Scalar source that always wraps its keyframe list in a float animation, passing the mode
 * straight to the base, while its add and remove hooks throw AbstractMethodError.
 */
package app.animation.data;

import app.animation.keyframe.BaseKeyframeAnimation;
import app.animation.keyframe.FloatKeyframeAnimation;

import java.util.ArrayList;

public final class ScalarValueSource extends BaseValue {
    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation((ArrayList) this.value);
    }

    /**
     * createAnimation casts the value to ArrayList, so only a list value supports animation.
     */
    public ScalarValueSource(Object obj, int i) {
        super(obj, i);
    }

    // Not supported by this value type.
    @Override
    public void onAdded() {
        throw new AbstractMethodError();
    }

    // Not supported by this value type.
    @Override
    public void onRemoved() {
        throw new AbstractMethodError();
    }
}
