/*
 * Provides five process-wide EventDefinition objects. Each is created once in the static
 * initializer when the class is first used and is exposed through its own getter. Every call to a
 * given getter returns the same object, and the five objects are distinct instances.
 */
package app.resources2;

import app.events.EventDefinition;

public abstract class DispatcherHolder {
    private static final EventDefinition first;
    private static final EventDefinition second;
    private static final EventDefinition third;
    private static final EventDefinition fourth;
    private static final EventDefinition fifth;

    public static final EventDefinition getFirst() {
        return first;
    }

    public static final EventDefinition getSecond() {
        return second;
    }

    public static final EventDefinition getFifth() {
        return fifth;
    }

    public static final EventDefinition getFourth() {
        return fourth;
    }

    public static final EventDefinition getThird() {
        return third;
    }

    static {
        first = new EventDefinition();
        second = new EventDefinition();
        third = new EventDefinition();
        fourth = new EventDefinition();
        fifth = new EventDefinition();
    }
}
