package util;

/**
 * ContextCompat under the name the lists use (see app.compat.ColorResolver).
 */
public class ColorResolver extends app.compat.ColorResolver {
}
