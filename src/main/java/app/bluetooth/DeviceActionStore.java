/*
 * Remembers, for each device address, the last action token and when it was recorded, and persists
 * the whole map as one serialized string in a multi-process SharedPreferences file. isRecentAction
 * reports whether the same token was recorded for that device within the last two seconds, which
 * tells a caller the action is a repeat.
 */
package app.bluetooth;

import app.preference.PreferencesUtil;
import app.preference.SerializationUtils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;

public class DeviceActionStore {
    SharedPreferences prefs;
    HashMap actions = new HashMap();

    public DeviceActionStore(Context context) {
        this.prefs = PreferencesUtil.getPreferences(context, "device_actions", Context.MODE_MULTI_PROCESS);
        // A missing or unreadable stored value leaves the empty map in place.
        try {
            String serialized = this.prefs.getString("tasker_actions", null);
            Object stored = SerializationUtils.deserializeFromString(serialized);
            if (stored != null) {
                this.actions = (HashMap) stored;
            }
        } catch (Exception ignored) {
        }
    }

    public void save() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("tasker_actions", SerializationUtils.serializeToString(this.actions));
        // commit writes synchronously, so the change is stored before recordAction returns.
        editor.commit();
    }

    public boolean isRecentAction(BluetoothDevice device, String token) {
        if (device == null) {
            return false;
        }
        CachedDevice dev = (CachedDevice) this.actions.get(device.getAddress());
        boolean sameToken = dev != null && dev.token.equals(token);
        if (sameToken) {
            Date now = new Date();
            // Example: an action recorded at 10000 ms and checked at 11500 gives 12000 > 11500, so
            // true; checked at 12000 it gives false.
            return dev.timestamp.getTime() + 2000 > now.getTime();
        }
        // Reached only when no entry exists or the tokens differ, so this returns false.
        return sameToken;
    }

    public void recordAction(BluetoothDevice device, String token) {
        CachedDevice dev = new CachedDevice();
        dev.token = token;
        dev.timestamp = new Date();
        // Keyed by device address, so a new action replaces the earlier entry for that device.
        this.actions.put(device.getAddress(), dev);
        save();
    }
}
