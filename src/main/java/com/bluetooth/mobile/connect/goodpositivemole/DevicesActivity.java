/*
 * Screen for editing a device list passed in as JSON: devices can be reordered by drag, toggled on
 * or off, and given their own profile selection, and the edited store is returned as the activity
 * result. onCreate wires views and listeners, reads preferences, then calls loadDevices, which
 * parses the extras into deviceStore and hands off to DeviceLoader on a worker thread. The adapter
 * exists only after that thread posts back. The adapter's list and deviceStore.devices hold the
 * same entries in the same order, and the click listener relies on this when it indexes the map by
 * list position.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.bluetooth.BluetoothProfileProxy;
import app.preference.PreferencesUtil;

import com.bluetooth.mobile.connect.goodpositivemole.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.myklos.library.TouchListView;

public class DevicesActivity extends androidx.appcompat.app.AppCompatActivity {
    public static String EXTRA_DEVICES_DATA = "devices_data";
    public static String EXTRA_DEVICES_PROFILES = "devices_profiles";
    public static String EXTRA_DEVICES_RESULT = "devices_result_data";
    public static String EXTRA_ENABLE_UNKNOWN = "enable_unknown";
    /**
     * Stays null until DeviceLoader's UI-thread callback assigns it.
     */
    DeviceAdapter adapter;
    private FrameLayout container;
    TouchListView deviceList;
    DeviceCache deviceStore;
    private String defaultLabel;
    SharedPreferences preferences;
    private TouchListView.DropListener dropListener =
            new TouchListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // Moves one entry. For items [A, B, C], drop(0, 2) removes A to leave [B, C],
                    // then inserts it at index 2, giving [B, C, A].
                    DeviceEntry item = (DeviceEntry) adapter.items.get(from);
                    adapter.items.remove(item);
                    adapter.items.add(to, item);
                    // Rebuilds the store map in the new list order, keyed by device address, so
                    // that map position keeps matching list position for the click handler.
                    OrderedDeviceMap devices = new OrderedDeviceMap();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        DeviceEntry entry = (DeviceEntry) adapter.items.get(i);
                        devices.put(entry.device.getAddress(), entry);
                    }
                    deviceStore.devices = devices;
                    deviceStore.toJson();
                    adapter.notifyDataSetChanged();
                }
            };

    @Override
    public void finish() {
        // Every exit through finish, including the home button, returns the current store as JSON
        // under EXTRA_DEVICES_RESULT with RESULT_OK.
        Intent out = new Intent();
        String data = deviceStore.toJson();
        out.putExtra(EXTRA_DEVICES_RESULT, data);
        setResult(RESULT_OK, out);
        super.finish();
    }

    private void loadDevices(boolean enableUnknown) {
        ArrayList<DeviceEntry> currentList = new ArrayList();
        // Starts from the app-wide profile list, and the caller's extra overrides it when present;
        // devices with no selection of their own show this label.
        defaultLabel = MainActivity.defaultProfilesList;
        Bundle data = getIntent().getExtras();
        if (data != null) {
            try {
                defaultLabel = data.getString(EXTRA_DEVICES_PROFILES, defaultLabel);
                // A parse failure here is swallowed, so the screen still opens.
                deviceStore.loadDevices(data.getString(EXTRA_DEVICES_DATA, null), enableUnknown, true, preferences);
            } catch (Exception ignored) {
            }
        }
        // The loader reads deviceStore and preferences, so both must be set before this thread
        // starts.
        DeviceLoader runnable = new DeviceLoader(this, currentList);
        Thread loadThread = new Thread(runnable);
        loadThread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devices_activity);
        container = findViewById(R.id.fragment_container_view);
        deviceStore = new DeviceCache();
        deviceList = findViewById(R.id.deviceList);
        deviceList.setDropListener(dropListener);
        deviceList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> adapterView, View view, int position, long id) {
                        // Ignores taps past the end of the store. The entry is looked up by
                        // position in the map, which the drop listener keeps in list order.
                        if (position < deviceStore.devices.size()) {
                            final DeviceEntry entry =
                                    (DeviceEntry) deviceStore.devices.getValueAt(position);
                            final ProfileSelection selection = new ProfileSelection();
                            selection.showSelectionDialog(
                                    DevicesActivity.this,
                                    entry.profiles,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // Copies the dialog's buffer into the entry that the
                                            // adapter list shares, then redraws so the sub-label
                                            // updates.
                                            entry.profiles = selection.getSelectionBuffer();
                                            deviceStore.toJson();
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    }
                });
        // Must be assigned before loadDevices, which passes it to the store and, through
        // DeviceLoader, to the profile refresh.
        preferences = PreferencesUtil.getDefaultPreferences(this);
        // With no extras at all, unknown devices stay enabled. When extras exist, only the string
        // "1" enables them, so a missing key yields false.
        boolean enableUnknown = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            try {
                enableUnknown = "1".equals(data.getString(EXTRA_ENABLE_UNKNOWN, null));
            } catch (Exception ignored) {
            }
        }
        loadDevices(enableUnknown);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BluetoothProfileProxy.reset();
    }

    private String getDeviceLabel(final DeviceEntry entry) {
        String selection = entry.profiles;
        // A null or empty per-device selection falls back to the default label. If that is also
        // null, the method returns an empty string, and getView then hides the sub-label.
        if (selection == null || selection.length() == 0) {
            selection = this.defaultLabel;
        }
        if (selection != null) {
            ProfileSelection profiles = new ProfileSelection();
            profiles.loadSelection(selection);
            return profiles.getSelectedNames(this);
        }
        return "";
    }

    /**
     * Keeps its own reference to the backing list so the drop listener can reorder it directly.
     * ArrayAdapter draws from that same list when notifyDataSetChanged runs.
     */
    class DeviceAdapter extends ArrayAdapter {
        public List items;

        public DeviceAdapter(Context context, int resourceId, List items) {
            super(context, resourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int pos, View currentView, ViewGroup parent) {
            View view = currentView;
            // Reuses a recycled row when one is given and inflates a fresh row only otherwise.
            if (view == null) {
                view =
                        ((LayoutInflater)
                                        DevicesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.devices_item, null);
            }
            final DeviceEntry entry = (DeviceEntry) getItem(pos);
            if (entry != null) {
                TextView name = view.findViewById(R.id.name);
                TextView label = view.findViewById(R.id.sub_label);
                ImageView dragHandle = view.findViewById(R.id.drag_handle);
                dragHandle.setVisibility(View.VISIBLE);
                final CheckBox checkBox = view.findViewById(R.id.checkbox);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(entry.enabled);
                // Reattached on every bind so that a recycled row toggles the entry it now shows.
                // Each tap flips enabled, for example false to true, and syncs the box to match.
                checkBox.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                boolean state = false;
                                if (!entry.enabled) {
                                    state = true;
                                }
                                entry.enabled = state;
                                checkBox.setChecked(entry.enabled);
                            }
                        });
                name.setText(entry.getDisplayName(DevicesActivity.this));
                String profileLabel = getDeviceLabel(entry);
                if (profileLabel.length() > 0) {
                    label.setVisibility(View.VISIBLE);
                    label.setText(profileLabel);
                } else {
                    label.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }
}
