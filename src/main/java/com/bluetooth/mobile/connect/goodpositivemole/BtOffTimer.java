/*
 * Keeps a count of connected devices in shared preferences and sets a wake-up alarm that
 * broadcasts the timer action to ReceiverClass once the count is zero or below and a positive
 * off-timeout in minutes is set. The static counter caches the stored value: isBtOffPending and
 * adjustConnectedCounter reload it first, while scheduleBtOffAlarm reads it as it was last loaded
 * or saved.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Calendar;
import java.util.Date;

abstract class BtOffTimer {
    /**
     * The cached count is never clamped, so it can go negative; any value of zero or below counts
     * as nothing connected.
     */
    private static int connectedCounter = 0;

    public static boolean isBtOffPending(SharedPreferences prefs) {
        loadConnectedCounter(prefs);

        if (getIntPref(prefs, "bt_off_timeout") > 0 && connectedCounter <= 0)
            return (true);
        else
            return (false);
    }

    /**
     * Preferences hold this number as a string. A missing key yields the default "0". A
     * non-numeric string or a stored value of another type ends in the catch, so each of these
     * reads as 0.
     */
    public static int getIntPref(SharedPreferences prefs, String pref) {
        try {
            String delay = prefs.getString(pref, "0");
            return Integer.valueOf(delay);
        } catch (Exception ex) {
            return (0);
        }
    }

    public static int loadConnectedCounter(SharedPreferences prefs) {
        connectedCounter = prefs.getInt("device_connected_counter", 0);
        return (connectedCounter);
    }

    /**
     * The alarm fires at now plus the timeout, so 15 sets it 15 minutes ahead. The fixed request
     * code and data URI give every call an equal PendingIntent, so AlarmManager replaces any
     * earlier timer alarm instead of adding another.
     */
    public static void scheduleBtOffAlarm(Context context, SharedPreferences prefs) {
        int btOffMinutes = getIntPref(prefs, "bt_off_timeout");
        if (btOffMinutes > 0 && connectedCounter <= 0) {
            Intent i = new Intent(context, ReceiverClass.class);
            i.setAction(ReceiverClass.ACTION_TIMER);
            i.setData(Uri.parse("custom://" + ReceiverClass.ACTION_TIMER));

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, btOffMinutes);
            Date date = cal.getTime();

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);

            alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
        }
    }

    public static void resetAndSchedule(Context context, SharedPreferences prefs) {
        // The counter is zeroed and saved before scheduling, so scheduleBtOffAlarm sees no
        // connected devices.
        connectedCounter = 0;
        saveConnectedCounter(prefs);
        scheduleBtOffAlarm(context, prefs);
    }

    public static void saveConnectedCounter(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("device_connected_counter", connectedCounter);
        editor.commit();
    }

    public static void adjustConnectedCounter(Context context, BluetoothDevice device, SharedPreferences prefs, int delta) {
        loadConnectedCounter(prefs);

        // The count is reloaded first so the delta applies to the stored value. A stored 1 with
        // delta -1 saves 0 and schedules the alarm.
        connectedCounter += delta;
        saveConnectedCounter(prefs);

        if (connectedCounter <= 0) {
            scheduleBtOffAlarm(context, prefs);
        }
    }
}
