/*
 * Exercises the Bluetooth automation under Robolectric: ServiceIntent's actions, broadcast
 * handling, the Locale condition query, UpdateService's notification and ShortcutActivity. Each
 * test writes settings into the default preferences, sends an intent or broadcast, then inspects
 * recorded A2DP connects, the pending job, alarms, the notification or the next started service.
 * setUp gives every test two bonded devices, a and b, and one A2DP proxy, and clears static state
 * left by earlier tests.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import com.bluetooth.mobile.connect.goodpositivemole.ui.ShortcutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothA2dp;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.bluetooth.DeviceActionStore;
import app.preference.PreferencesUtil;
import app.preference.SerializationUtils;

/**
 * Registers both custom shadows for every test in this class, in place of the stock
 * BluetoothAdapter and BluetoothA2dp shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ConnectServiceTest.StickyAdapter.class, ConnectServiceTest.RecordingA2dp.class})
public class ConnectServiceTest {
    /** The app closes its proxy after each call; the stock shadow would then drop it for good. */
    @Implements(BluetoothAdapter.class)
    public static class StickyAdapter extends ShadowBluetoothAdapter {
        /**
         * Doing nothing keeps the proxy set in setUp available to every later call within the same
         * test.
         */
        @Implementation
        protected void closeProfileProxy(int profile, BluetoothProfile proxy) {
        }
    }

    /** A2DP's hidden connect/setPriority, which the stock shadow leaves to the framework. */
    @Implements(BluetoothA2dp.class)
    public static class RecordingA2dp extends ShadowBluetoothA2dp {
        /**
         * Static because Robolectric creates the shadow instances itself; it holds each connected
         * address in call order and is cleared in setUp.
         */
        static final List<String> connects = new ArrayList<>();

        @Implementation
        protected boolean connect(BluetoothDevice device) {
            connects.add(device.getAddress());
            return true;
        }

        @Implementation
        protected boolean setPriority(BluetoothDevice device, int priority) {
            return true;
        }
    }

    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothDevice a, b;
    private BluetoothA2dp a2dp;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // JobIntentService caches its enqueuer, and with it the JobScheduler of an earlier test.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private and static, so reflection opens it; clearing the map makes the next
        // enqueue build a new enqueuer bound to this test's JobScheduler.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        a = adapter.getRemoteDevice("00:11:22:33:44:01");
        b = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(a, b)));
        // The proxy is created without the framework constructor, and setProfileProxy hands it to
        // anyone who asks the adapter for the A2DP proxy.
        a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        RecordingA2dp.connects.clear();
        prefs = PreferencesUtil.getDefaultPreferences(app);
        // No waits between devices and passes, one pass.
        prefs.edit().putString("all_devices_timeout", "0").putString("reconnect_after", "0")
                .putString("bt_retry_count", "0").commit();
    }

    // Stores a two-entry OrderedDeviceMap as devices_list, first then second. Only the first
    // entry's enabled flag is set; the second keeps DeviceEntry's default. For example,
    // storeOrder(b, false, a) puts a disabled b ahead of a.
    private void storeOrder(BluetoothDevice first, boolean firstEnabled, BluetoothDevice second) {
        OrderedDeviceMap map = new OrderedDeviceMap();
        DeviceEntry e1 = new DeviceEntry();
        e1.enabled = firstEnabled;
        map.put(first.getAddress(), e1);
        map.put(second.getAddress(), new DeviceEntry());
        prefs.edit().putString("devices_list", SerializationUtils.serializeToString(map)).commit();
    }

    private void process(Intent intent) {
        // Calls processIntent directly on the test thread, so its work is done when this returns,
        // without going through the job queue.
        Robolectric.buildService(ServiceIntent.class).create().get().processIntent(intent);
    }

    // Reads job 1 and then cancels every job, so each check sees only work queued since the
    // previous one; null means nothing was queued.
    private String queuedWork() {
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        app.getSystemService(JobScheduler.class).cancelAll();
        return job == null ? null : job.getService().getClassName();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    // Fires the earliest scheduled alarm, then runs the main looper so whatever the alarm triggers
    // has run.
    private void fireNextAlarm() {
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void connectSkipsADisabledDeviceConnectsTheFirstEnabledAndSchedulesTheReconnect() {
        // b comes first but is disabled, so the connect pass must skip it and reach a.
        storeOrder(b, false, a);
        // A nonzero connect_every makes the pass schedule an alarm, and firing that alarm must
        // queue ServiceIntent work.
        prefs.edit().putString("connect_every", "60").commit();

        process(new Intent().putExtra("action", "connect"));

        assertEquals(Arrays.asList(a.getAddress()), RecordingA2dp.connects);
        fireNextAlarm();
        assertEquals(ServiceIntent.class.getName(), queuedWork());
    }

    @Test
    public void setRecordsTheEventAndPromotesTheConnectedDevice() {
        storeOrder(b, true, a);
        // a is connected on A2DP while stored second, behind an enabled b.
        shadowOf(a2dp).addDevice(a, BluetoothProfile.STATE_CONNECTED);

        process(new Intent().putExtra("action", "set").putExtra("value", a).putExtra("connected", true));

        DeviceCache stored = new DeviceCache();
        stored.refreshDevices(prefs.getString("devices_list", null), true);
        // After the set event, a sits at index 0 of the stored order, ahead of b.
        assertEquals(a.getAddress(), ((DeviceEntry) stored.devices.getValueAt(0)).device.getAddress());
        assertTrue(new DeviceActionStore(app).isRecentAction(a, "CONNECT"));
    }

    @Test
    public void aclPowerAndBluetoothOnEventsReachTheServiceAndTheAutoOffAlarmTurnsBluetoothOff() {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, a));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, prefs.getInt("device_connected_counter", 0));
        assertEquals(ServiceIntent.class.getName(), queuedWork());

        // bt_off_timeout sets an auto-off delay; once the next scheduled alarm fires, the adapter
        // must be off.
        prefs.edit().putBoolean("power_event", true).putString("power_control", "1").putString("bt_off_timeout", "15").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(getMainLooper()).idle();
        assertEquals(ServiceIntent.class.getName(), queuedWork());

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(getMainLooper()).idle();
        // Each queuedWork call cancelled the earlier jobs, so this job comes from the Bluetooth-on
        // event.
        assertEquals(ServiceIntent.class.getName(), queuedWork());
        fireNextAlarm();
        assertFalse(adapter.isEnabled());
    }

    // Sends the Locale query-condition broadcast to this package only, with the stored device list
    // and the method to test, and returns the result code set by the app's receiver. The broadcast
    // is ordered so the final receiver sees that code, and the one-element array lets the
    // anonymous receiver write it back.
    private int query(String method) {
        Bundle bundle = new Bundle();
        bundle.putString("devices_list", prefs.getString("devices_list", null));
        bundle.putString("tasker_method", method);
        final int[] code = {0};
        app.sendOrderedBroadcast(new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                        .setPackage(app.getPackageName()).putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        code[0] = getResultCode();
                    }
                }, null, 0, null, null);
        shadowOf(getMainLooper()).idle();
        return code[0];
    }

    @Test
    public void localeQueryIsSatisfiedOnlyWithinTwoSecondsOfTheEvent() throws Exception {
        storeOrder(a, true, b);
        ServiceIntent.sendDeviceEvent(app, a, "CONNECT");
        // Straight after the CONNECT event, the CONNECT query gives 16 and the DISCONNECT query,
        // which matches no event, gives 17.
        assertEquals(16, query("CONNECT"));
        assertEquals(17, query("DISCONNECT"));

        DeviceActionStore store = new DeviceActionStore(app);
        // Instead of sleeping, the test backdates the stored CONNECT record by 2000 ms through
        // reflection and saves it, so the next query reads an event that is two seconds old.
        Field actions = DeviceActionStore.class.getDeclaredField("actions");
        actions.setAccessible(true);
        Object record = ((Map<?, ?>) actions.get(store)).get(a.getAddress());
        Field timestamp = record.getClass().getDeclaredField("timestamp");
        timestamp.setAccessible(true);
        timestamp.set(record, new Date(System.currentTimeMillis() - 2000));
        store.save();
        // The same CONNECT query now gives 17, since the event is at least two seconds old.
        assertEquals(17, query("CONNECT"));
    }

    @Test
    public void updateServiceRunsInTheForegroundPostsTheMessageAndHearsScreenOn() {
        prefs.edit().putBoolean("smart_connect", true).commit();
        // With smart_connect on, updateServiceState starts UpdateService, and the started intent
        // is then delivered to a built service as its first command.
        UpdateService.updateServiceState(app, prefs);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        // showMessage sends another start intent, delivered as command 2; the service then posts
        // notification 1 on foreground_channel with the message as its text.
        UpdateService.showMessage(app, "Connecting");
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("foreground_channel", notification.getChannelId());
        assertEquals("Connecting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(getMainLooper()).idle();
        assertEquals("connect", shadowOf(app).getNextStartedService().getStringExtra("action"));
    }

    // Starts ShortcutActivity with the given extras encoded into the shortcut extra, or with none,
    // and returns the service it started, or null if it started none.
    private Intent shortcut(Bundle extras) {
        Intent intent = new Intent("com.bluetooth.mobile.connect.goodpositivemole.SHORTCUT");
        if (extras != null)
            intent.putExtra("org.example.bt.shortcut.extras", SerializationUtils.encodeBundle(extras));
        Robolectric.buildActivity(ShortcutActivity.class, intent).create();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void shortcutRunsItsBundleOrSwitchesBluetooth() {
        Bundle extras = new Bundle();
        extras.putBoolean("shortcut_default", false);
        // With shortcut_default false, the shortcut runs its bundle as a "tasker" action; with no
        // extras it falls back to "connect".
        assertEquals("tasker", shortcut(extras).getStringExtra("action"));
        assertEquals("connect", shortcut(null).getStringExtra("action"));

        // With toggle_bluetooth set, the shortcut starts no service and switches the adapter,
        // which is on since setUp, to off.
        extras.putBoolean("toggle_bluetooth", true);
        assertNull(shortcut(extras));
        assertFalse(adapter.isEnabled());
        // With the adapter off, even a shortcut without extras starts no service and turns
        // Bluetooth back on.
        assertNull(shortcut(null));
        assertTrue(adapter.isEnabled());
    }
}
