/*
 * Abstract subclass of LazyBase that adds no members of its own.
 */
package app.error;

public abstract class AbstractLazy extends LazyBase {
}
