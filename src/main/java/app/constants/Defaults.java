/*
 * Holds the marker interface Tag and the int constant zero, which is 0.
 */
package app.constants;

/** Дефолты. */
public abstract class Defaults {

    public static interface Tag { }

    public static final int zero = 0x0;
}
