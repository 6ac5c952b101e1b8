package color;

/**
 * ContextCompat under the name the screens use (see app.compat.ColorResolver).
 */
public class ColorResolver extends app.compat.ColorResolver {
}
