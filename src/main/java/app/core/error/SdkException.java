/*
 * A final WrappedException whose three constructors forward a cause, a message or nothing to the
 * matching superclass constructor.
 */
package app.core.error;

public final class SdkException extends WrappedException {
    public SdkException(Exception cause) {
        super(cause);
    }

    public SdkException(String detailMessage) {
        super(detailMessage);
    }

    public SdkException() {
    }

}
