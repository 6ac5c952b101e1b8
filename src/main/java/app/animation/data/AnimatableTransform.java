/*
 * Holds the animatable parts of a layer transform (position, rotation, scale, skew angle, skew,
 * skew axis, opacity, anchor and a start opacity) as public final sources set once by the
 * constructor. It implements the content-model interface, but its createAnimation builds no
 * content object and returns null.
 */
package app.animation.data;

import app.animation.content.Content;
import app.animation.core.AnimationHost;
import app.animation.layer.BaseLayer;
import app.animation.model.ContentModel;

public final class AnimatableTransform implements ContentModel {
    public final KeyframeList position;
    public final AnimatableValue rotation;
    public final ScalarValueSource skew;
    public final ScalarValueSource skewAxis;
    public final ModeValueSource scale;
    public final ModeValueSource skewAngle;
    public final ScalarValueSource opacity;
    public final ScalarValueSource anchor;
    public final ScalarValueSource startOpacity;

    /**
     * Parameters arrive in a different order from the fields: scale comes before opacity and
     * skewAngle before skew. Callers must follow this signature, not the field list.
     */
    public AnimatableTransform(KeyframeList position, AnimatableValue rotation, ModeValueSource scale, ScalarValueSource opacity, ModeValueSource skewAngle, ScalarValueSource skew, ScalarValueSource skewAxis, ScalarValueSource anchor, ScalarValueSource startOpacity) {
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
        this.opacity = opacity;
        this.skewAngle = skewAngle;
        this.skew = skew;
        this.skewAxis = skewAxis;
        this.anchor = anchor;
        this.startOpacity = startOpacity;
    }

    @Override
    public Content createAnimation(AnimationHost keyManager, BaseLayer layer) {
        return null;
    }
}
