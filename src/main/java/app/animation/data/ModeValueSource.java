/*
 * Keyframe list source whose type code picks which animation class createAnimation builds from the
 * same list. It always passes mode 0 to the base, so toString prints the values, while the base's
 * set and pool features stay unused.
 */
package app.animation.data;

import app.animation.keyframe.BaseKeyframeAnimation;
import app.animation.keyframe.ListKeyframeAnimation;
import app.animation.keyframe.ModeKeyframeAnimation;
import app.animation.keyframe.TypedKeyframeAnimation;

import java.util.ArrayList;

public final class ModeValueSource extends BaseValue {

    public final int type;

    public ModeValueSource(int i, ArrayList arrayList) {
        super(arrayList, 0);
        this.type = i;
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        // Types 1, 3 and 4 map to mode animations 0, 1 and 2, and type 5 to a list animation.
        // Types 0 and 2 and any unlisted code map to typed animations with variants 0, 1 and 2;
        // for example, type 9 falls to the default and builds variant 2.
        switch (this.type) {
            case 0:
                return new TypedKeyframeAnimation((ArrayList) this.value, 0);
            case 1:
                return new ModeKeyframeAnimation(0, (ArrayList) this.value);
            case 2:
                return new TypedKeyframeAnimation((ArrayList) this.value, 1);
            case 3:
                return new ModeKeyframeAnimation(1, (ArrayList) this.value);
            case 4:
                return new ModeKeyframeAnimation(2, (ArrayList) this.value);
            case 5:
                return new ListKeyframeAnimation((ArrayList) this.value);
            default:
                return new TypedKeyframeAnimation((ArrayList) this.value, 2);
        }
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
