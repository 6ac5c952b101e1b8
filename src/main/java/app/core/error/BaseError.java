/*
 * Declares an abstract error type, with no members of its own, that extends ThrowableBase.
 */
package app.core.error;

public abstract class BaseError extends ThrowableBase {
}
