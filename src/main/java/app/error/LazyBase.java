/*
 * Package-private subclass of LazyRoot with only a public no-argument constructor.
 */
package app.error;

class LazyBase extends LazyRoot {
    public LazyBase() {}
}
