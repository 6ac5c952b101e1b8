package C;

/**
 * ContextCompat under the name the lists use (see app.compat.ColorResolver).
 */
public class i_2 extends app.compat.ColorResolver {
}
