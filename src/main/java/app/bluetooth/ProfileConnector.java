/*
 * Obtains a Bluetooth profile proxy from the adapter, runs one action against it while the calling
 * thread blocks, then closes the proxy. start requests the proxy and schedules a five-second
 * timeout on the main looper. onServiceConnected cancels the timeout, stores the proxy and calls
 * finish, which runs the pending action and releases the waiting caller. If the timeout fires
 * first, signal releases the caller without running the action. The public operations connect,
 * disconnect or list devices by passing their work to execute.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ProfileConnector extends ConnectionTask {
    private BluetoothAdapter adapter;
    private BluetoothProfile profile;
    /**
     * Shared by all instances: after one failed or refused priority change, later connects skip
     * the priority step.
     */
    public static boolean priorityEnabled = true;
    private static int timeoutMillis = 5000;
    private int profileType;
    /**
     * The timeout runnable posted here cannot run while the main thread is blocked inside execute.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Removing the timeout first keeps it from signalling after this run has already
            // finished.
            ProfileConnector.this.handler.removeCallbacks(ProfileConnector.this.timeoutRunnable);
            ProfileConnector.this.profile = proxy;
            ProfileConnector.this.finish();
        }
    };
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Only releases the waiting caller; the pending action is skipped, and stop still
            // runs.
            ProfileConnector.this.signal();
        }
    };

    public ProfileConnector(BluetoothAdapter adapter, Context context, int profileType) {
        super(context);
        this.adapter = adapter;
        this.profileType = profileType;
    }

    @Override
    public void start() {
        this.adapter.getProfileProxy(this.context, this.serviceListener, this.profileType);
        this.handler.postDelayed(this.timeoutRunnable, timeoutMillis);
    }

    @Override
    public void stop() {
        try {
            // Runs after every execute, including after a timeout when profile may not have been
            // set; any failure while closing is ignored.
            this.adapter.closeProfileProxy(this.profileType, this.profile);
        } catch (Exception ignored) {
        }
    }

    public void connectWithPriority(final BluetoothDevice device) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothProfileProxy proxy = new BluetoothProfileProxy(ProfileConnector.this.profile);
                    // Once setting the priority fails, it is not tried again
                    if (ProfileConnector.priorityEnabled && (ProfileConnector.this.profileType == BluetoothProfile.HEADSET || ProfileConnector.this.profileType == BluetoothProfile.A2DP)) {
                        try {
                            // setPriority returns null when reflection fails; unboxing that null
                            // throws NullPointerException, which the catch below also treats as a
                            // failure.
                            if (!proxy.setPriority(device, 100)) {
                                ProfileConnector.priorityEnabled = false;
                            }
                        } catch (Exception | Error e) {
                            ProfileConnector.priorityEnabled = false;
                        }
                    }
                    // The connection is attempted whether or not the priority change worked, and
                    // its result is discarded.
                    proxy.connectDevice(device);
                } catch (Error ignored) {
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void disconnectDevice(final BluetoothDevice device) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothProfileProxy proxy = new BluetoothProfileProxy(ProfileConnector.this.profile);
                    proxy.disconnectDevice(device);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public List getDevicesMatchingStates(final int[] states) {
        final List devices = new ArrayList();
        execute(new Runnable() {
            @Override
            public void run() {
                // Runs only once the proxy has connected; after a timeout the returned list is
                // empty.
                devices.addAll(ProfileConnector.this.profile.getDevicesMatchingConnectionStates(states));
            }
        });
        return devices;
    }
}
