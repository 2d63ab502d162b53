/*
 * Drives DevicesActivity under Robolectric, sharing ConnectServiceTest's adapter and A2DP shadows.
 * Two bonded devices are seeded and the activity is started with the extras a first run passes.
 * The test drags the first row below the second, unticks the checkbox of the new top row and picks
 * a profile from that row's dialog. Pressing home hands back the list as a string extra, which
 * DeviceCache parses so the test can check the order, enabled flag and profiles of the new first
 * entry.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.LinkedHashSet;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ConnectServiceTest.StickyAdapter.class, ConnectServiceTest.RecordingA2dp.class}) // shares that sandbox
public class DevicesActivityTest {
    // Builds a one-pointer event at (x, y) with down time 0 and the current uptime, and dispatches
    // it straight to the list, so the drag runs through the list's own touch handling.
    private static void touch(ListView list, int action, float x, float y) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void dragReordersCheckboxDisablesRowPicksProfilesAndTheListIsReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice a = adapter.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice b = adapter.getRemoteDevice("00:11:22:33:44:02");
        // A LinkedHashSet keeps a before b in iteration order, so the bonded set has a fixed
        // order.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(a, b)));

        // As MainActivity starts it on a first run: no stored list, default profiles, unknown devices enabled.
        Intent intent = new Intent(app, DevicesActivity.class).putExtra("devices_profiles", "2").putExtra("enable_unknown", "1");
        DevicesActivity activity = Robolectric.buildActivity(DevicesActivity.class, intent).setup().visible().get();
        while (activity.adapter == null) { // DeviceLoader fills the list on its own thread
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        // One more idle after the adapter appears runs the queued layout, so getChildAt returns
        // laid-out rows.
        shadowOf(getMainLooper()).idle();
        ListView list = activity.deviceList;
        // Read before the drag: once row 0 has moved below row 1, this device is expected at
        // position 0.
        String second = ((DeviceEntry) activity.adapter.getItem(1)).device.getAddress();

        View row0 = list.getChildAt(0), row1 = list.getChildAt(1), grabber = row0.findViewById(R.id.drag_handle);
        // x is the horizontal centre of row 0's drag handle and stays the same for every event, so
        // the gesture starts on the handle and moves straight down from the middle of row 0 to the
        // middle of row 1.
        float x = grabber.getLeft() + grabber.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, row0.getTop() + row0.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, x, row1.getTop() + row1.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, x, row1.getTop() + row1.getHeight() / 2f);
        shadowOf(getMainLooper()).idle();

        // After the swap, position 0 holds the former second device; unticking its checkbox is
        // what the final assertFalse on enabled checks.
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(3); // HID, id 4
        // Cancelling rather than confirming is deliberate: the later assertion of "4" shows the
        // picked item takes effect without a confirm button.
        dialog.cancel();
        shadowOf(getMainLooper()).idle();

        // The home item makes the activity set its result, which is read under
        // "devices_result_data" and parsed with refreshDevices.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        DeviceCache result = new DeviceCache();
        result.refreshDevices(shadowOf(activity).getResultIntent().getStringExtra("devices_result_data"), true);
        DeviceEntry first = (DeviceEntry) result.devices.getValueAt(0);
        assertEquals(second, first.device.getAddress());
        assertFalse(first.enabled);
        assertEquals("4", first.profiles);
    }
}
