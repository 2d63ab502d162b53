/*
 * Holds one remembered Bluetooth device with its enabled flag, its optional own profile list and a
 * stored name. The device and retries fields are transient, so a deserialized entry has a null
 * device and getDisplayName falls back to the stored name.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.bluetooth.BluetoothProfileProxy;

import java.io.Serializable;

class DeviceEntry implements Serializable {
    transient BluetoothDevice device;
    boolean enabled = true;

    String profiles = null;

    transient int retries;
    String name = null;

    public String getDisplayName(Context context) {
        if (device != null)
            return BluetoothProfileProxy.getDeviceAlias(context, device);
        else
            return (name);
    }

    private static final long serialVersionUID = -3165556821776685504L;
}
