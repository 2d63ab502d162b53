/*
 * Contract for a value that reports whether it is initialized and returns that value.
 */
package app.error;

public interface Lazy {
    boolean isInitialized();
    Object getValue();
}
