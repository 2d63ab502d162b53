/*
 * Holds one int constant, resId, which the compiler inlines wherever it is referenced.
 */
package app.ids;

public abstract class ViewIds {
    public static final int resId = 2131362146;
}
