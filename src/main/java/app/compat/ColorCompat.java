package app.compat;

/**
 * ContextCompat under the name the history screen uses (see ColorResolver).
 */
public class ColorCompat extends ColorResolver {
}
