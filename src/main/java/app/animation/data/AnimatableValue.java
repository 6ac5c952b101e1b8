/*
 * Contract for keyframed values: build a runtime animation, list the keyframes, and report whether
 * the value is static.
 */
package app.animation.data;

import app.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface AnimatableValue {
    BaseKeyframeAnimation createAnimation();

    List getKeyframes();

    boolean isStatic();
}
