/*
 * Background task that fills the activity's device list and then installs the adapter on the UI
 * thread. It resets aliases, refreshes the store from profiles when the profile_devices preference
 * is set, and copies every stored entry into the shared list before posting the adapter creation.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import java.util.ArrayList;
import java.util.Collection;

import app.bluetooth.BluetoothProfileProxy;

class DeviceLoader implements Runnable {
    final DevicesActivity activity;
    final ArrayList list;

    DeviceLoader(DevicesActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        BluetoothProfileProxy.resetAliases(this.activity);
        if (this.activity.preferences.getBoolean("profile_devices", false)) {
            this.activity.deviceStore.refreshFromProfiles(this.activity.preferences, this.activity);
        }
        for (DeviceEntry entry : (Collection<DeviceEntry>) this.activity.deviceStore.devices.values()) {
            this.list.add(entry);
        }
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The adapter wraps the same list filled above, so the drop listener's
                        // later edits to adapter.items change this list.
                        activity.adapter =
                                activity
                                .new DeviceAdapter(
                                        activity, R.layout.devices_item, list);
                        activity.deviceList.setAdapter(activity.adapter);
                    }
                });
    }
}
