/*
 * Final RuntimeException subtype that can be made with or without a detail message.
 */
package app.error;

public final class UninitializedException extends RuntimeException {
    public UninitializedException() {}
    public UninitializedException(String message) {
        super(message);
    }
}
