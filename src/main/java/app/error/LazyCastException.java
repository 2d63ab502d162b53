/*
 * ClassCastException subtype that can be made with or without a detail message.
 */
package app.error;

public class LazyCastException extends ClassCastException {
    public LazyCastException() {}
    public LazyCastException(String message) {
        super(message);
    }
}
