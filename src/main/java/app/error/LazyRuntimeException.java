/*
 * RuntimeException subtype with no members beyond its implicit default constructor.
 */
package app.error;

public class LazyRuntimeException extends RuntimeException {
}
