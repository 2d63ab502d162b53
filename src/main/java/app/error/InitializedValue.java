/*
 * A Lazy whose value is fixed at construction: isInitialized is always true, getValue returns that
 * value, and toString gives "null" for a null value.
 */
package app.error;

import java.io.Serializable;

public final class InitializedValue implements Lazy, Serializable {
    private final Object value;

    public InitializedValue(Object value) {
        this.value = value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    public Object getValue() {
        return value;
    }

    @Override public String toString() {
        return String.valueOf(getValue());
    }
}
