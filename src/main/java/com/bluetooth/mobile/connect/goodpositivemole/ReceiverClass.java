/*
 * Single broadcast entry point that turns system, plugin-host and app-internal intents into
 * Bluetooth actions. Each branch matches one action or group of actions, acts, and returns, so at
 * most one branch runs per broadcast. Longer work is delegated by starting ServiceIntent with an
 * "action" extra such as connect, set or tasker, while quick adapter toggles happen inline.
 * Default preferences decide which branches act, and last_phone_state carries call state between
 * broadcasts.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import app.bluetooth.DeviceActionStore;
import app.preference.PreferencesUtil;

public class ReceiverClass extends BroadcastReceiver {
    public static String ACTION_TIMER =
            "com.bluetooth.mobile.connect.goodpositivemole.ACTION_TIMER";

    public static String ACTION_CONNECT =
            "com.bluetooth.mobile.connect.goodpositivemole.ACTION_CONNECT";

    /**
     * Control preference values: "0" means no adapter change; "2" also allows switching Bluetooth
     * off on an off event; any other value only switches it on.
     */
    public static String VALUE_NONE = "0";
    public static String VALUE_DISABLE = "2";

    /**
     * Records whether a call was last ringing or placed, so that an off event during a call does
     * not switch Bluetooth off.
     */
    private boolean getLastPhoneState(SharedPreferences prefs) {
        return prefs.getBoolean("last_phone_state", false);
    }

    private void setLastPhoneState(SharedPreferences prefs, boolean state) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("last_phone_state", state);
        // commit writes synchronously, so the flag is stored before onReceive returns and the
        // process may end.
        edit.commit();
    }

    @Override
    public void onReceive(Context context, Intent data) {
        boolean isOnEvent;
        SharedPreferences prefs = PreferencesUtil.getDefaultPreferences(context);
        if (data.getAction().equals("com.twofortyfouram.locale.intent.action.FIRE_SETTING")) {
            // Forwards the plugin host's setting bundle unchanged to ServiceIntent as a tasker
            // action.
            Intent intent = new Intent(context, ServiceIntent.class);
            intent.putExtra("action", "tasker");
            intent.putExtra("value", data.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE"));
            ServiceIntent.startWork(context, intent);
            return;
        }

        if (data.getAction().equals("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")) {
            boolean isConnected = false;
            DeviceActionStore matcher = new DeviceActionStore(context);
            Bundle bundle = data.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            // A missing bundle leaves isConnected false, so the condition reports unsatisfied.
            if (bundle != null) {
                isConnected = DeviceCache.hasMatchingDevice(bundle.getString("devices_list"), bundle.getString("tasker_method"), matcher);
            }
            if (isConnected) {
                // condition satisfied
                setResultCode(16);
                return;
            }
            // condition unsatisfied
            setResultCode(17);
            return;
        }
        if (data.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED") || data.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
            boolean isConnected = false;
            BluetoothDevice dev = data.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (data.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                isConnected = true;
            }
            // A connect adds one to the counter and a disconnect subtracts one; the device and its
            // new state then go to ServiceIntent as a set action.
            int delta = -1;
            if (isConnected) {
                delta = 1;
            }
            BtOffTimer.adjustConnectedCounter(context, dev, prefs, delta);
            Intent newIntent = new Intent(context, ServiceIntent.class);
            newIntent.putExtra("action", "set");
            newIntent.putExtra("value", dev);
            newIntent.putExtra("connected", isConnected);
            ServiceIntent.startWork(context, newIntent);
            return;
        }
        if (data.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED") || data.getAction().equals("android.intent.action.PHONE_STATE") || data.getAction().equals("android.intent.action.NEW_OUTGOING_CALL") || data.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED") || data.getAction().equals("android.intent.action.DOCK_EVENT")) {
            BluetoothAdapter btAdapter = null;
            String control = prefs.getString("dock_control", VALUE_NONE);
            final String power = prefs.getString("power_control", VALUE_NONE);
            final String ring = prefs.getString("ring_control", VALUE_NONE);

            // Dock events use dock_control. The branches below swap in ring_control for phone
            // events and power_control for charger events.
            String value = control;

            if (data.getAction().equals("android.intent.action.DOCK_EVENT")) {
                // Any dock state other than undocked counts as on, including a missing extra read
                // as -1.
                isOnEvent = data.getIntExtra("android.intent.extra.DOCK_STATE", -1) != Intent.EXTRA_DOCK_STATE_UNDOCKED;
            } else if (data.getAction().equals("android.intent.action.PHONE_STATE")) {
                String state = data.getStringExtra("state");
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    isOnEvent = true;
                    setLastPhoneState(prefs, true);
                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    isOnEvent = false;
                    setLastPhoneState(prefs, false);
                } else {
                    // Other call states, such as off-hook, leave last_phone_state unchanged and
                    // skip every action.
                    return;
                }
                value = ring;
            } else if (data.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                isOnEvent = true;
                setLastPhoneState(prefs, true);
                value = ring;
            } else {
                // Power connected is an on event; power disconnected is an off event.
                isOnEvent = data.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED");
                value = power;
            }
            // A connect is only requested on an "on" event where Bluetooth was not just switched on here
            boolean performAction = isOnEvent;

            // Example: power_control is "2", the charger is unplugged and no call is active.
            // isOnEvent is false and the last phone state is false, so an enabled adapter is
            // disabled.
            if (!VALUE_NONE.equals(value)) {
                if (isOnEvent) {
                    try {
                        btAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (btAdapter != null && !btAdapter.isEnabled()) {
                            btAdapter.enable();
                            performAction = false;
                        }
                    } catch (Exception ignored) {
                    }
                } else if (!isOnEvent && VALUE_DISABLE.equals(value) && !getLastPhoneState(prefs)) {
                    try {
                        btAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (btAdapter != null && btAdapter.isEnabled()) {
                            btAdapter.disable();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            // Requests a connect only if power_event is set and the adapter is already on. Adapter
            // errors are ignored.
            if (performAction && prefs.getBoolean("power_event", false)) {
                try {
                    btAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (btAdapter != null && btAdapter.isEnabled()) {
                        Intent newIntent = new Intent(context, ServiceIntent.class);
                        newIntent.putExtra("action", "connect");
                        ServiceIntent.startWork(context, newIntent);
                    }
                } catch (Exception ignored) {
                }
            }
            return;
        }
        if (data.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            Bundle bundle = data.getExtras();
            // Only a change to STATE_ON acts. It resets and reschedules the off timer, then
            // connects unless bluetooth_on has been turned off; that preference defaults to true.
            if (bundle != null && bundle.getInt("android.bluetooth.adapter.extra.STATE") == BluetoothAdapter.STATE_ON) {
                BtOffTimer.resetAndSchedule(context, prefs);
                if (prefs.getBoolean("bluetooth_on", true)) {
                    Intent newIntent = new Intent(context, ServiceIntent.class);
                    newIntent.putExtra("action", "connect");
                    ServiceIntent.startWork(context, newIntent);
                }
            }
            return;
        }

        // Boot re-runs updateServiceState with the current preferences, just as package
        // replacement does below.
        if (data.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            UpdateService.updateServiceState(context, prefs);
            return;
        }
        if (data.getAction().equals("android.intent.action.SCREEN_ON")) {
            // Connects on screen-on only when smart_connect is set and the adapter is on. This
            // branch starts the service directly rather than through startWork.
            if (prefs.getBoolean("smart_connect", false)) {
                try {
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (btAdapter != null && btAdapter.isEnabled()) {
                        Intent newIntent = new Intent(context, ServiceIntent.class);
                        newIntent.putExtra("action", "connect");
                        context.startService(newIntent);
                    }
                } catch (Exception ignored) {
                }
            }
            return;
        }
        if (data.getAction().equals(ACTION_TIMER)) {
            // Disables Bluetooth only if BtOffTimer still reports a pending off; otherwise the
            // timer broadcast is ignored.
            if (BtOffTimer.isBtOffPending(prefs)) {
                try {
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (btAdapter != null && btAdapter.isEnabled()) {
                        btAdapter.disable();
                    }
                } catch (Exception ignored) {
                }
            }
            return;
        }

        if (data.getAction().equals(ACTION_CONNECT)) {
            // Periodic connects act only when connect_every parses to a value above zero; the
            // default "0" turns them off.
            if (ServiceIntent.parseIntOr(prefs.getString("connect_every", VALUE_NONE), VALUE_NONE) > 0) {
                try {
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (btAdapter != null && btAdapter.isEnabled()) {
                        Intent newIntent = new Intent(context, ServiceIntent.class);
                        newIntent.putExtra("action", "connect");
                        ServiceIntent.startWork(context, newIntent);

                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            // Every action not matched above ends up here; only package-replaced broadcasts act,
            // and anything else is ignored.
            if (data.getAction().equals("android.intent.action.PACKAGE_REPLACED") || data.getAction().equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                UpdateService.updateServiceState(context, prefs);
            }
        }
    }
}
