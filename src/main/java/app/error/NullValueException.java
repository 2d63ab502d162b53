/*
 * NullPointerException subtype that can be made with or without a detail message.
 */
package app.error;

public class NullValueException extends NullPointerException {
    public NullValueException() {}
    public NullValueException(String message) {
        super(message);
    }
}
