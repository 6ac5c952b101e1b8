package app.fab;

/**
 * Shape drawable whose isStateful always reports true, whatever its tint
 */
public final class TintedShadowDrawable extends shape.ShapedDrawable {
    public TintedShadowDrawable(shape.ShapeModel shadowRadius) {
        super(shadowRadius);
    }

    // Always stateful so the tint list follows the button's state
    @Override
    public final boolean isStateful() {
        return true;
    }
}
