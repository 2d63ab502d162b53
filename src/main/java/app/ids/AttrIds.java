/*
 * Holds one int constant, resId, which the compiler inlines wherever it is referenced.
 */
package app.ids;

public abstract class AttrIds {
    public static final int resId = 2130969576;
}
