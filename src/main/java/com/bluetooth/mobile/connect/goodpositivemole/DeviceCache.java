/*
 * Keeps an insertion-ordered map from Bluetooth address to DeviceEntry, restored from a serialized
 * string and merged with the adapter's bonded devices. loadDevices does the core work. It restores
 * the stored map and stamps each bonded device with a random per-pass value. It can then drop
 * unstamped entries, and it copies saved names from a second cache read from preferences.
 * refreshFromProfiles narrows the map to devices the selected profiles report, promoteDevice moves
 * one device to the front, and toJson serializes the map for storage.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import app.preference.SerializationUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;

import com.bluetooth.mobile.connect.goodpositivemole.ui.MainActivity;

import app.bluetooth.DeviceActionStore;

import app.bluetooth.ProfileConnector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

class DeviceCache {
    /**
     * Keys are addresses from BluetoothDevice.getAddress and values are DeviceEntry objects;
     * insertion order is the device order that promoteDevice rearranges.
     */
    OrderedDeviceMap devices = new OrderedDeviceMap();
    /**
     * Null on hardware without Bluetooth, which is why loadDevices checks it before reading bonded
     * devices.
     */
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    public static boolean hasMatchingDevice(String data, String token, DeviceActionStore deviceActionStore) {
        DeviceCache cache = new DeviceCache();
        // No preferences and no pruning, so stored entries stay even when no longer bonded, and
        // newly bonded devices get enabled false and cannot match below.
        cache.loadDevices(data, false, false, null);

        for(DeviceEntry deviceEntry : (Collection<DeviceEntry>) cache.devices.values()) {
            if (deviceEntry.enabled && deviceActionStore.isRecentAction(deviceEntry.device, token)) {
                return true;
            }
        }

        return false;
    }

    public void refreshFromProfiles(SharedPreferences sharedPreferences, Context context) {
        List<BluetoothDevice> allDevices = new ArrayList();
        ProfileSelection profileSelection = new ProfileSelection();
        profileSelection.loadSelection(sharedPreferences.getString("profiles_list", MainActivity.defaultProfilesList));

        // Each selected value must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        for(String item : (Collection<String>) profileSelection.selected.values()) {
            ProfileConnector connector = new ProfileConnector(this.adapter, context, Integer.valueOf(item));
            // All four connection states are requested, so a device counts if any selected profile
            // reports it, connected or not.
            int[] states = new int[]{BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING};
            allDevices.addAll(connector.getDevicesMatchingStates(states));
        }

        // If no profile reports any device, the cache is left as it is rather than emptied.
        if (allDevices.size() != 0) {
            OrderedDeviceMap profileACLDevices = new OrderedDeviceMap();

            int deviceCount;
            BluetoothDevice device;
            for(deviceCount = 0; deviceCount < allDevices.size(); ++deviceCount) {
                device = allDevices.get(deviceCount);
                // Only the keys are used, for the address lookup below; the values here are
                // BluetoothDevice, not DeviceEntry.
                profileACLDevices.put(device.getAddress(), device);
            }

            Iterator deviceEntryIterator = this.devices.values().iterator();

            while(deviceEntryIterator.hasNext()) {
                DeviceEntry entry = (DeviceEntry)deviceEntryIterator.next();
                // Example: the cache holds A, B and C and the profiles report A and C, so B is
                // removed through the iterator.
                if (!profileACLDevices.containsKey(entry.device.getAddress())) {
                    deviceEntryIterator.remove();
                }
            }
        }

    }

    public void refreshDevices(String data, boolean isEnable) {
        this.loadDevices(data, isEnable, true, null);
    }

    public void loadDevices(String devices, boolean isEnabled, boolean ignoreEmptyBondedDevices, SharedPreferences preferences) {
        DeviceCache diskCache = null;
        if (preferences != null) {
            diskCache = new DeviceCache();
            // This second cache only supplies names; refreshDevices prunes it to currently bonded
            // devices.
            diskCache.refreshDevices(preferences.getString("devices_list", null), false);
        }

        // The map is emptied first, so a null string, or one that deserializes to null, leaves
        // only bonded devices for this pass.
        this.devices.clear();
        // Random stamp marking the entries touched by this pass
        int stamp = (new Random()).nextInt(Integer.MAX_VALUE);
        if (devices != null) {
            OrderedDeviceMap restoredMap = (OrderedDeviceMap) SerializationUtils.deserializeFromString(devices);
            if (restoredMap != null) {
                this.devices = restoredMap;
            }
        }

        if (this.adapter != null) {
            try {
                Set<BluetoothDevice> bondedDevices = this.adapter.getBondedDevices();
                if (bondedDevices != null) {
                    Iterator<BluetoothDevice> bondedDevicesIterator = bondedDevices.iterator();
                    if (bondedDevicesIterator != null) {
                        while(bondedDevicesIterator.hasNext()) {
                            BluetoothDevice device = bondedDevicesIterator.next();
                            DeviceEntry entry = (DeviceEntry)this.devices.get(device.getAddress());
                            if (entry == null) {
                                entry = new DeviceEntry();
                                entry.device = device;
                                // The stamp is kept in the retries field, and the pruning pass
                                // below compares against it.
                                entry.retries = stamp;
                                entry.enabled = isEnabled;
                                this.devices.put(device.getAddress(), entry);
                            } else {
                                // Existing entries keep their stored enabled flag; only the stamp
                                // and the live device object are refreshed.
                                entry.retries = stamp;
                                entry.device = device;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}
        }

        // With pruning on, an entry survives only if this pass stamped it (it is still bonded) and
        // it has a device.
        if (ignoreEmptyBondedDevices) {
            Iterator entryIterator = this.devices.values().iterator();

            while(entryIterator.hasNext()) {
                DeviceEntry entry = (DeviceEntry)entryIterator.next();
                if (entry.retries != stamp || entry.device == null) {
                    entryIterator.remove();
                }
            }
        }

        if (diskCache != null) {
            Iterator storedEntryIterator = this.devices.values().iterator();

            while(storedEntryIterator.hasNext()) {
                DeviceEntry entry = (DeviceEntry)storedEntryIterator.next();
                DeviceEntry diskEntry = (DeviceEntry)diskCache.devices.get(entry.device.getAddress());
                // Only a non-null saved name overwrites, so otherwise the entry keeps the name it
                // was restored with.
                if (diskEntry != null && diskEntry.name != null) {
                    entry.name = diskEntry.name;
                }
            }
        }

    }

    public void promoteDevice(BluetoothDevice device) {
        // Does nothing if the device is already first. Example: order A, B, C and promote C gives
        // C, A, B.
        if (this.devices.size() <= 0 || !((DeviceEntry)this.devices.getValueAt(0)).device.getAddress().equals(device.getAddress())) {
            OrderedDeviceMap orderedDevices = new OrderedDeviceMap();
            DeviceEntry deviceEntry = (DeviceEntry)this.devices.get(device.getAddress());
            // The fresh entry carries over only enabled and profiles, so a stored name and the
            // stamp are not copied.
            DeviceEntry promotedDeviceEntry = new DeviceEntry();
            promotedDeviceEntry.device = device;
            if (deviceEntry != null) {
                promotedDeviceEntry.enabled = deviceEntry.enabled;
                promotedDeviceEntry.profiles = deviceEntry.profiles;
            }

            orderedDevices.put(device.getAddress(), promotedDeviceEntry);

            for(DeviceEntry storedDeviceEntry : (Collection<DeviceEntry>) this.devices.values()) {
                // Skips the promoted address so it stays in front and appears once.
                if (!orderedDevices.containsKey(storedDeviceEntry.device.getAddress())) {
                    orderedDevices.put(storedDeviceEntry.device.getAddress(), storedDeviceEntry);
                }
            }

            this.devices = orderedDevices;
        }
    }

    public String toJson() {
        // Counterpart to SerializationUtils.deserializeFromString in loadDevices.
        return SerializationUtils.serializeToString(this.devices);
    }
}
