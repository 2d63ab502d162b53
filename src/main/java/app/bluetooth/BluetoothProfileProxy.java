/*
 * Wraps any Bluetooth profile object and calls its non-public methods by reflection, so a missing
 * method or a failed call yields null instead of an exception. getDeviceAlias reads a device's
 * display name and prefers the results of getAlias or getAliasName over getName. setPriority,
 * connectDevice and disconnectDevice look up the method on the wrapped object's runtime class on
 * every call and return its Boolean result.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.lang.reflect.Method;

public class BluetoothProfileProxy {
    final Object proxy;

    public static void reset() {
    }

    public static void resetAliases(Context context) {
        getDeviceAlias(context, null);
    }

    public BluetoothProfileProxy(Object profile) {
        this.proxy = profile;
    }

    public static String getDeviceAlias(Context context, BluetoothDevice device) {
        Method aliasGetter;
        Method aliasNameGetter;
        // With a null device the name stays null and the getClass calls below throw
        // NullPointerException, which is caught, so the method returns null.
        String name = device != null ? device.getName() : null;
        String alias = null;
        try {
            try {
                aliasGetter = device.getClass().getMethod("getAlias");
            } catch (Error ignored) {
                aliasGetter = null;
            }
            if (aliasGetter != null) {
                alias = (String) aliasGetter.invoke(device);
            }
        } catch (Exception | Error ignored) {
        }
        try {
            try {
                aliasNameGetter = device.getClass().getMethod("getAliasName");
            } catch (Error ignored) {
                aliasNameGetter = null;
            }
            // getAliasName runs second, so when both methods exist and return non-null values, its
            // value overwrites the one from getAlias.
            if (aliasNameGetter != null) {
                alias = (String) aliasNameGetter.invoke(device);
            }
        } catch (Exception | Error ignored) {
        }
        // Falls back to the plain name only when neither reflective call produced a non-null
        // alias.
        return alias != null ? alias : name;
    }

    public Boolean setPriority(BluetoothDevice device, int priority) {
        try {
            // Integer.TYPE matches a parameter declared as primitive int; a lookup with
            // Integer.class would not find such a method.
            return (Boolean) this.proxy.getClass().getMethod("setPriority", BluetoothDevice.class, Integer.TYPE).invoke(this.proxy, device, priority);
        } catch (Error ignored) {
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns null when the method is missing or the invocation fails, so callers have to handle
     * null separately from false.
     */
    public Boolean connectDevice(BluetoothDevice device) {
        try {
            return (Boolean) this.proxy.getClass().getMethod("connect", BluetoothDevice.class).invoke(this.proxy, device);
        } catch (Exception ignored) {
            return null;
        }
    }

    public Boolean disconnectDevice(BluetoothDevice device) {
        try {
            return (Boolean) this.proxy.getClass().getMethod("disconnect", BluetoothDevice.class).invoke(this.proxy, device);
        } catch (Exception ignored) {
            return null;
        }
    }
}
