package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Wraps a profile object and invokes its methods by name through reflection.
 */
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

    /**
     * The later getAliasName result overwrites the getAlias one, even when it is null. The device
     * name is used only when the final value is null, and reflection failures are swallowed.
     */
    public static String getDeviceAlias(Context context, BluetoothDevice device) {
        Method method;
        Method method2;
        String name = device != null ? device.getName() : null;
        String string = null;
        try {
            try {
                method = device.getClass().getMethod("getAlias", new Class[0]);
            } catch (Error ignored) {
                method = null;
            }
            if (method != null) {
                string = (String) method.invoke(device, new Object[0]);
            }
        } catch (Exception | Error ignored) {
        }
        try {
            try {
                method2 = device.getClass().getMethod("getAliasName", new Class[0]);
            } catch (Error ignored) {
                method2 = null;
            }
            if (method2 != null) {
                string = (String) method2.invoke(device, new Object[0]);
            }
        } catch (Exception | Error ignored) {
        }
        return string != null ? string : name;
    }

    /**
     * Reflective call on the wrapped profile. It returns null when the method is missing or the
     * call throws, so callers must handle null.
     */
    public Boolean setPriority(BluetoothDevice device, int priority) {
        try {
            return (Boolean) this.proxy.getClass().getMethod("setPriority", BluetoothDevice.class, Integer.TYPE).invoke(this.proxy, device, Integer.valueOf(priority));
        } catch (Error ignored) {
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Unlike setPriority, only Exceptions are caught here. Errors propagate to the caller.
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
