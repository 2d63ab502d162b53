/*
 * Four public int constants with consecutive values, each one more than the one before.
 */
package app.preference;

public abstract class StringIds {
    final public static int firstStringId = 2132017605;
    final public static int secondStringId = 2132017606;
    final public static int thirdStringId = 2132017607;
    final public static int fourthStringId = 2132017608;
}
