/*
 * Carries out connection requests taken from intent extras. The "connect" action connects or
 * disconnects the stored device list over the selected profiles, "set" reacts to one device
 * connecting or disconnecting, and "tasker" runs a plugin request. Work arrives through
 * enqueueWork and onHandleWork, or through onStartCommand, which runs each request on its own
 * thread serialized by syncLock. processIntent holds a wake lock, loads the preferences into
 * fields every handler reads, and counts active requests; the last request to finish resets the
 * profile proxy and stops or quiets UpdateService. connectAll also re-arms an alarm that sends
 * ACTION_CONNECT to ReceiverClass.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

import app.bluetooth.BluetoothProfileProxy;
import app.bluetooth.DeviceActionStore;
import app.bluetooth.ProfileConnector;
import app.bluetooth.ProfileNames;
import app.preference.PreferencesUtil;

import com.bluetooth.mobile.connect.goodpositivemole.ui.MainActivity;
import com.twofortyfouram.locale.TaskerIntent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServiceIntent extends JobIntentService {
    /**
     * The lock is static, so the threads started by onStartCommand run processIntent one at a
     * time, even across service instances.
     */
    private static Object syncLock = new Object();
    Context context = this;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Loaded at the start of processIntent. Every handler below reads it, so none may run before
     * that point.
     */
    SharedPreferences prefs;
    /**
     * connectDevices reads this to decide whether each connect or disconnect step appears as a
     * status message.
     */
    boolean smartConnect = false;

    /**
     * handleDeviceSet reads this to decide whether a newly connected device is promoted in the
     * stored list.
     */
    boolean autoDevice;

    /**
     * A mutable box, because the anonymous Runnables can only capture effectively final locals;
     * the caller sets the profile just before each run.
     */
    class ProfileHolder {
        int profile;
    }

    /**
     * Connects every device in the stored list, or disconnects them when the bundle's
     * tasker_method is "DISCONNECT". A null bundle always means connect. Afterwards it re-arms the
     * periodic reconnect alarm.
     */
    private void connectAll(Bundle bundle) {
        boolean disconnect = false;

        if (bundle != null) {
            String method = bundle.getString("tasker_method");
            if (method != null && method.equals("DISCONNECT"))
                disconnect = true;
        }

        final DeviceCache devices = new DeviceCache();
        devices.refreshDevices(prefs.getString("devices_list", null), true);
        connectDevices(devices, prefs.getString("profiles_list", MainActivity.defaultProfilesList), disconnect);

        // connect_every is in seconds. A value of 0, or a non-number such as "abc", gives 0, which
        // scheduleReconnect ignores.
        int customTime = parseIntOr(prefs.getString("connect_every", "0"), "0");
        scheduleReconnect(context, customTime);
    }

    /**
     * Reacts to one device connecting or disconnecting: it posts the device event, runs the
     * configured follow-up actions and may trigger a full connect pass. A null device does
     * nothing.
     */
    private void handleDeviceSet(final BluetoothDevice device, boolean connected) {
        final ProfileHolder profileHolder = new ProfileHolder();
        if (device != null) {
            DeviceCache deviceCache = new DeviceCache();
            deviceCache.refreshDevices(prefs.getString("devices_list", null), true);
            DeviceEntry deviceEntry = (DeviceEntry) deviceCache.devices.get(device.getAddress());

            if (deviceEntry == null) {
                deviceEntry = new DeviceEntry();
                deviceEntry.device = device;
            }

            if (connected) {
                sendDeviceEvent(context, device, "CONNECT");
                Runnable conRun = new Runnable() {
                    @Override
                    public void run() {
                        ProfileConnector connector = new ProfileConnector(bluetoothAdapter, context, profileHolder.profile);

                        // Polls at most twice. If the first query is empty, i becomes 1, the
                        // thread sleeps one second and retries. If the second is also empty, i
                        // becomes 2, the actions are skipped and the break ends the loop.
                        int i = 0;
                        while (true) {
                            // If Bluetooth is off, no query is made and no action runs for this
                            // profile.
                            if (!bluetoothAdapter.isEnabled())
                                break;

                            List devices = connector.getDevicesMatchingStates(new int[]{BluetoothProfile.STATE_CONNECTED});
                            if (devices.size() == 0) {
                                i++;
                                if (i < 2) {
                                    try {
                                        Thread.sleep(1000);
                                        continue;
                                    } catch (Exception ex) {
                                        continue;
                                    }
                                }
                            }

                            if (devices.size() > 0) {
                                // Only the first connected device of this profile drives the
                                // follow-up actions. They repeat for each selected profile that
                                // reports a connected device.
                                BluetoothDevice connectedDevice = (BluetoothDevice) devices.get(0);

                                connector.getDevicesMatchingStates(new int[]{BluetoothProfile.STATE_CONNECTED});

                                if (autoDevice) {
                                    // The stored list is re-read and rewritten here, so the
                                    // promotion is based on the latest saved state.
                                    DeviceCache deviceCache = new DeviceCache();
                                    deviceCache.refreshDevices(prefs.getString("devices_list", null), true);
                                    deviceCache.promoteDevice(connectedDevice);

                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("devices_list", deviceCache.toJson());
                                    editor.commit();
                                }

                                // The named task is sent as a TaskerIntent broadcast; any failure
                                // is ignored.
                                String taskerTask = prefs.getString("tasker_task", null);
                                if (taskerTask != null) {
                                    try {
                                        TaskerIntent ti = new TaskerIntent(taskerTask);
                                        context.sendBroadcast(ti);
                                    } catch (Exception ex2) {
                                    }
                                }

                                // A value without "{" is first tried as a package name for its
                                // launch intent. With "{", or when no launch intent is found, the
                                // value is parsed as an intent URI. Any failure is swallowed.
                                String run = prefs.getString("app_run", null);
                                if (run != null && run.length() > 0) {
                                    try {
                                        Intent runIntent;

                                        if (!run.contains("{"))
                                            runIntent = getPackageManager().getLaunchIntentForPackage(run);
                                        else
                                            runIntent = null;

                                        if (runIntent == null)
                                            runIntent = Intent.parseUri(run, 0);

                                        startActivity(runIntent);
                                    } catch (Exception ex2) {
                                    }
                                }

                                // audio_notification holds a ringtone URI. If RingtoneManager
                                // cannot resolve it, it returns null and nothing plays.
                                String audio = prefs.getString("audio_notification", null);
                                if (audio != null) {
                                    try {
                                        Uri notification = Uri.parse(audio);
                                        Ringtone r = RingtoneManager.getRingtone(ServiceIntent.this, notification);
                                        if (r != null)
                                            r.play();
                                    } catch (Exception ex2) {
                                    }
                                }
                            }

                            break;
                        }
                    }
                };

                // The profiles here come from the global list only; per-device profile lists are
                // not consulted.
                ProfileSelection profileSelection = new ProfileSelection();
                profileSelection.loadSelection(prefs.getString("profiles_list", MainActivity.defaultProfilesList));

                Iterator iterP = profileSelection.selected.values().iterator();
                while (iterP.hasNext()) {
                    String strProfile = (String) iterP.next();
                    profileHolder.profile = Integer.valueOf(strProfile);
                    conRun.run();
                }

                // connectAll(null) always connects, so when device_connected is set this runs a
                // full connect pass after the event.
                if (prefs.getBoolean("device_connected", false) == true)
                    connectAll(null);
            } else {
                sendDeviceEvent(context, device, "DISCONNECT");

                // Uses the same launch rules as app_run on connect.
                String app_disconnect_run = prefs.getString("app_disconnect_run", null);
                if (app_disconnect_run != null && app_disconnect_run.length() > 0) {
                    try {
                        Intent runIntent;

                        if (!app_disconnect_run.contains("{"))
                            runIntent = getPackageManager().getLaunchIntentForPackage(app_disconnect_run);
                        else
                            runIntent = null;

                        if (runIntent == null)
                            runIntent = Intent.parseUri(app_disconnect_run, 0);

                        startActivity(runIntent);
                    } catch (Exception ex2) {
                    }
                }

                // This is also a connect pass, not a disconnect, because the bundle is null.
                if (prefs.getBoolean("device_disconnected", false) == true)
                    connectAll(null);
            }
        }
    }

    /**
     * When shortcut_default is true or absent, the stored device and profile lists are used.
     * Otherwise the bundle carries its own devices_list and profiles_list. Any exception, for
     * example from a null bundle, ends the request silently.
     */
    private void handleTasker(Bundle bundle) {
        try {
            if (bundle.getBoolean("shortcut_default", true) == true) {
                connectAll(bundle);
            } else {
                DeviceCache deviceCache = new DeviceCache();
                deviceCache.loadDevices(bundle.getString("devices_list"), false, true, prefs);

                boolean disconnect = false;
                String method = bundle.getString("tasker_method");
                if (method != null && method.equals("DISCONNECT"))
                    disconnect = true;

                connectDevices(deviceCache, bundle.getString("profiles_list"), disconnect);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Runs conRun once per profile in the combined selection. Each run walks the cached devices in
     * their stored order and connects or disconnects each eligible one. Passes repeat until a
     * wanted device is connected, the retries run out or Bluetooth turns off. Every step blocks on
     * sleeps, so this must run off the main thread.
     */
    private void connectDevices(DeviceCache deviceCache, String profilesList, boolean disconnect) {
        final int[] STATES = new int[]{BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING};

        // Writes the preference into the connector's static flag and keeps the requested value, so
        // a later change made by the connector can be detected.
        final boolean priorityRequested = ProfileConnector.priorityEnabled = prefs.getBoolean("use_bt_priority", true);

        String devTimeoutStr = prefs.getString("all_devices_timeout", "5");
        // Converts seconds to milliseconds: "5" gives 5000 ms. When connecting, this is the wait
        // between devices and after each pass.
        final int devTimeout = parseIntOr(devTimeoutStr, "5") * 1000;

        String devReconnectAfterStr = prefs.getString("reconnect_after", "5");
        // The pause in milliseconds before another pass; 0 turns repeat passes off.
        final int reconnectAfter = parseIntOr(devReconnectAfterStr, "10") * 1000;

        final boolean usePriorityOrder = disconnect ? false : prefs.getBoolean("priority_retry", false);

        final ProfileHolder profileHolder = new ProfileHolder();
        String conRetryStr = prefs.getString("bt_retry_count", "1");
        // The loop allows conRetryCount + 1 passes, so a value of 1 allows two.
        final int conRetryCount = parseIntOr(conRetryStr, "1");

        ProfileSelection profileSelection = new ProfileSelection();
        profileSelection.loadSelection(profilesList);

        Runnable conRun = new Runnable() {
            @Override
            public void run() {
                boolean exit = false;

                ProfileConnector connector = new ProfileConnector(bluetoothAdapter, context, profileHolder.profile);

                List devices = null;

                // With profile_devices on, the candidates are the devices this profile reports in
                // any of the four states. When that yields nothing, or the option is off, all
                // bonded devices are used.
                if (prefs.getBoolean("profile_devices", false) == true)
                    devices = connector.getDevicesMatchingStates(STATES);

                if (devices == null || devices.size() == 0) {
                    devices = new ArrayList<>();

                    Iterator iterB = bluetoothAdapter.getBondedDevices().iterator();
                    if (iterB != null) {
                        while (iterB.hasNext()) {
                            BluetoothDevice device = (BluetoothDevice) iterB.next();
                            devices.add(device);
                        }
                    }
                }

                HashMap<String, BluetoothDevice> devMap = new HashMap<>();
                for (int i = 0; i < devices.size(); i++) {
                    BluetoothDevice device = (BluetoothDevice) devices.get(i);
                    devMap.put(device.getAddress(), device);
                }

                int deviceCount = 0;

                Iterator iter = deviceCache.devices.values().iterator();
                while (iter.hasNext()) {
                    DeviceEntry deviceEntry = (DeviceEntry) iter.next();
                    String address = deviceEntry.device.getAddress();
                    // An entry is dropped if it is disabled, or if its own profile list excludes
                    // the current profile (the global list applies when it has none). deviceCount
                    // counts cache entries still in the map.
                    if (deviceEntry.enabled == false)
                        devMap.remove(address);

                    if (deviceEntry.profiles != null && deviceEntry.profiles.length() > 0) {
                        ProfileSelection profileUpdate = new ProfileSelection();
                        profileUpdate.loadSelection(deviceEntry.profiles);
                        if (profileUpdate.isSelectedIndex(profileHolder.profile) == false)
                            devMap.remove(address);
                    } else {
                        if (profileSelection.isSelectedIndex(profileHolder.profile) == false) {
                            devMap.remove(address);
                        }
                    }

                    if (devMap.containsKey(address))
                        deviceCount++;
                }

                // Only cache entries are acted on, so a candidate missing from the cache is never
                // touched. With no eligible entry, this profile is skipped.
                if (deviceCount != 0) {
                    int conRetry = 0;

                    while (exit == false) {
                        int conCount = 0;

                        Iterator iter2 = deviceCache.devices.values().iterator();
                        while (iter2.hasNext()) {
                            DeviceEntry deviceEntry = (DeviceEntry) iter2.next();
                            String address = deviceEntry.device.getAddress();
                            if (devMap.containsKey(address)) {
                                if (bluetoothAdapter.isEnabled() == false) {
                                    exit = true;
                                    break;
                                }

                                // When connecting, waits devTimeout between devices, but never
                                // before the first device of a pass.
                                if (conCount > 0 && !disconnect) {
                                    try {
                                        Thread.sleep(devTimeout);
                                    } catch (Exception ex2) {
                                    }
                                }

                                // When connecting, first checks whether the profile already has a
                                // connected device; the result is ignored when disconnecting.
                                List foundDevices = connector.getDevicesMatchingStates(new int[]{disconnect ? BluetoothProfile.STATE_DISCONNECTED : BluetoothProfile.STATE_CONNECTED});
                                if (foundDevices.size() > 0 && !disconnect) {
                                    BluetoothDevice connectedDevice = (BluetoothDevice) foundDevices.get(0);
                                    boolean foundConnected;
                                    boolean priorityMatches = false;

                                    // With priority order, on the first device of the first pass a
                                    // connection counts as done only if that device is itself the
                                    // connected one, so the top entry is still tried when another
                                    // device is already connected. After that, any connection ends
                                    // the loop. Without priority order, any connected device that
                                    // is an enabled cache entry ends it.
                                    if (usePriorityOrder) {
                                        if (conCount == 0 && conRetry == 0)
                                            priorityMatches = deviceEntry.device.getAddress().matches(connectedDevice.getAddress());
                                        else
                                            priorityMatches = true;
                                        foundConnected = priorityMatches;
                                    } else {
                                        DeviceEntry foundDevice = (DeviceEntry) deviceCache.devices.get(connectedDevice.getAddress());
                                        foundConnected = foundDevice != null && foundDevice.enabled;
                                    }

                                    // a wanted device is already connected, stop here
                                    if (foundConnected == true) {
                                        exit = true;
                                        break;
                                    }
                                }

                                BluetoothDevice btDevice = deviceEntry.device;

                                if (disconnect) {
                                    if (smartConnect)
                                        UpdateService.showMessage(context, String.format("(" + ProfileNames.profileName(profileHolder.profile) + ") Disconnecting \"%1$s\"...", deviceEntry.getDisplayName(context)));
                                    connector.disconnectDevice(btDevice);
                                } else {
                                    if (smartConnect)
                                        UpdateService.showMessage(context, String.format("(" + ProfileNames.profileName(profileHolder.profile) + ") Connecting \"%1$s\"...", deviceEntry.getDisplayName(context)));
                                    connector.connectWithPriority(btDevice);

                                    // the connector turned priority off, so store that setting
                                    if (priorityRequested && ProfileConnector.priorityEnabled == false) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("use_bt_priority", false);
                                        editor.commit();
                                    }
                                }

                                conCount++;
                            }
                        }

                        if (!disconnect && exit == false) {
                            try {
                                Thread.sleep(devTimeout);
                            } catch (Exception ex2) {
                            }
                        }

                        // For example, conRetryCount 1, reconnectAfter 5000 and two devices tried
                        // give a 5 s pause, a second pass, and an exit when conRetry reaches 2. A
                        // disconnect pass, or a pass that tried no device, ends the loop at once.
                        // The pause is skipped when only one device was tried.
                        if (exit == false) {
                            conRetry++;
                            if (conRetry >= conRetryCount + 1) {
                                exit = true;
                            } else {
                                if (reconnectAfter == 0)
                                    exit = true;
                                else {
                                    if (conCount == 0 || disconnect)
                                        exit = true;
                                    else {
                                        if (conCount > 1) {
                                            try {
                                                Thread.sleep(reconnectAfter);
                                            } catch (Exception ex2) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };

        // Starts from the global list and passes each enabled entry's own profile list into the
        // same selection. conRun then runs once per selected profile value, with the holder set
        // first.
        ProfileSelection allProfiles = new ProfileSelection();
        allProfiles.loadSelection(profilesList);

        Iterator iter = deviceCache.devices.values().iterator();
        while (iter.hasNext()) {
            DeviceEntry deviceEntry = (DeviceEntry) iter.next();
            if (deviceEntry.enabled) {
                if (deviceEntry.profiles != null && deviceEntry.profiles.length() > 0)
                    allProfiles.parseSelection(deviceEntry.profiles, true);
            }
        }

        Iterator iterP = allProfiles.selected.values().iterator();
        while (iterP.hasNext()) {
            String strProfile = (String) iterP.next();
            profileHolder.profile = Integer.valueOf(strProfile);
            conRun.run();
        }
    }

    /**
     * Job id 1 is fixed, because JobIntentService needs the same id for every enqueue of a given
     * class.
     */
    public static void startWork(Context context, Intent intent) {
        enqueueWork(context, ServiceIntent.class, 1, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        processIntent(intent);
    }

    /**
     * defValue must itself be numeric, or its exception propagates. For example, ("x", "5")
     * returns 5.
     */
    public static int parseIntOr(String val, String defValue) {
        try {
            return (Integer.valueOf(val));
        } catch (Exception ex) {
            return (Integer.valueOf(defValue));
        }
    }

    /**
     * customTime is in seconds, so 300 fires five minutes ahead; zero or negative schedules
     * nothing. The same intent and request code make each call replace the previous reconnect
     * alarm.
     */
    public static void scheduleReconnect(Context context, int customTime) {
        if (customTime <= 0)
            return;

        Intent i = new Intent(context, ReceiverClass.class);
        i.setAction(ReceiverClass.ACTION_CONNECT);
        i.setData(Uri.parse(ReceiverClass.ACTION_CONNECT));

        PendingIntent pendingIntent;

        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, customTime);
        Date date = cal.getTime();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
    }

    /**
     * The number of processIntent calls in progress; the last one to finish ends the session.
     */
    public static int activeRequests = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null when the device has no Bluetooth, in which case onStartCommand stops the service at
        // once.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Records the action, then asks the plugin host to re-query the condition whose activity is
     * MainActivity.
     */
    public static void sendDeviceEvent(Context context, BluetoothDevice device, String action) {
        new DeviceActionStore(context).recordAction(device, action);
        context.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY").putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", MainActivity.class.getName()));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (bluetoothAdapter != null) {
            // onStartCommand runs on the main thread and processIntent blocks on sleeps, so each
            // request gets its own thread.
            new Thread(() -> {
                synchronized (syncLock) {
                    processIntent(intent);
                }
            }).start();
        } else {
            stopSelf();
        }

        // The service is not restarted after its process is killed.
        return START_NOT_STICKY;
    }

    public void processIntent(Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off. acquire(120000)
        // releases it after two minutes even if the work takes longer.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ServiceIntent.class.getPackage().getName() + ".wakelock");

        boolean _stopService = false;
        try {
            wl.acquire(120000);

            try {
                synchronized (context) {
                    // Counted before any work, so a concurrent request that finishes first does
                    // not stop the service under this one.
                    activeRequests++;
                }

                prefs = PreferencesUtil.getDefaultPreferences(context);
                autoDevice = prefs.getBoolean("auto_device", true);

                // The local shadows the field; the field is what connectDevices reads.
                boolean smartConnect = UpdateService.isSmartConnectEnabled(prefs);
                if (smartConnect == false)
                    ServiceIntent.this.smartConnect = false;
                else
                    ServiceIntent.this.smartConnect = true;

                _stopService = !smartConnect;

                // Without smart connect, the foreground service is started just for this request,
                // so status messages have a notification to appear in.
                if (!smartConnect) {
                    UpdateService.startWorker(context, UpdateService.createIntent(context));
                }
                UpdateService.showMessage(context, getResources().getString(R.string.app_name));

                Bundle bundle = intent.getExtras();
                // A missing extras bundle or action throws, and the catch below swallows it. The
                // decrement after that catch still runs.
                String action = bundle.getString("action");
                if (action.equals("connect")) {
                    connectAll(bundle);
                }
                if (action.equals("set")) {
                    // For "set", value holds the BluetoothDevice and connected chooses which
                    // branch runs.
                    BluetoothDevice device = (BluetoothDevice) bundle.get("value");
                    boolean connected = bundle.getBoolean("connected", false);

                    handleDeviceSet(device, connected);
                }
                if (action.equals("tasker")) {
                    final Bundle taskerData = (Bundle) bundle.get("value");
                    handleTasker(taskerData);
                }
            } catch (Exception ex2) {
            }

            synchronized (context) {
                activeRequests--;
            }
        } finally {
            try {
                wl.release();
            } catch (Throwable ex2) {
            }
        }

        // Only the last active request resets the profile proxy and ends the session.
        if (activeRequests <= 0) {
            // no other request is pending
            activeRequests = 0;

            BluetoothProfileProxy.reset();

            // Without smart connect the service was started for this request alone, so it stops.
            if (_stopService)
                UpdateService.stopServiceSafely(context, UpdateService.createIntent(context));
            else
                UpdateService.showMessage(context, "");

            // In either case this service stops itself.
            stopSelf();
        }
    }
}
