/*
 * An unchecked exception that keeps a wrapped Exception in its own public cause field. The message
 * constructor sets only the detail message.
 */
package app.core.error;

public class WrappedException extends RuntimeException {
    public Exception cause;

    public WrappedException(Exception cause) {
        this.cause = cause;
    }

    public WrappedException(String detailMessage) {
        super(detailMessage);
    }

    public WrappedException() {
    }
}
