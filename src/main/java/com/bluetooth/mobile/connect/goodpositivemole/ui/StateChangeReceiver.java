/*
 * Listens for Bluetooth adapter state broadcasts and rewrites the status text, its color and the
 * find-device button of a FindDeviceActivity to match, using the activity's binding and
 * permissions fields directly. The click handlers it installs copy those in
 * FindDeviceActivity.refreshBluetoothButton: in the off state the button opens the Bluetooth
 * settings, and in any other state it starts a search. FindDeviceActivity creates the receiver,
 * registers it in onCreate and unregisters it in onDestroy.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.bluetooth.AnalyticsLogger;
import ads.AdHelper;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import dialog.InfoDialog;

/**
 * Declared in the activity's package, which lets it read the package-private binding and
 * permissions fields.
 */
class StateChangeReceiver extends BroadcastReceiver {

    /**
     * The activity whose views are rewritten; the receiver holds this reference for as long as it
     * exists.
     */
    final FindDeviceActivity activity;

    StateChangeReceiver(FindDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        final String action = intent.getAction();

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing EXTRA_STATE gives -1, which is not STATE_OFF, so it takes the on branch.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    -1);
            // Only STATE_OFF shows the off UI. STATE_TURNING_OFF, STATE_TURNING_ON and STATE_ON
            // all take the else branch, so while Bluetooth is turning off, the search button stays
            // until the STATE_OFF broadcast arrives.
            if (state == BluetoothAdapter.STATE_OFF) {
                activity.binding.textStatus.setText(R.string.find_device_bt_off);
                activity.binding.textStatus.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.find_device_off_text, activity.getTheme()));
                activity.binding.buttonFirst.setText(activity.getString(R.string.find_device_turn_on));
                activity.binding.buttonFirst.setOnClickListener(view -> {

                    // Same check as the activity: BLUETOOTH_CONNECT and BLUETOOTH_SCAN are checked
                    // from S on, and location on every version.
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_DENIED)
                            && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED
                            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_DENIED)) {
                        try {
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                            activity.startActivity(i);
                        } catch (SecurityException e) {
                            // As in the activity, a SecurityException from opening the settings
                            // leads to the BLUETOOTH_CONNECT-only request under code 1.
                            ActivityCompat.requestPermissions(activity, activity.permissions, 1);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN}, 2);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                        }
                    }
                });

            } else {
                activity.binding.textStatus.setText(R.string.find_device_bt_on);
                activity.binding.textStatus.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.find_device_on_text, activity.getTheme()));
                activity.binding.buttonFirst.setText(activity.getString(R.string.find_device_search));
                activity.binding.buttonFirst.setOnClickListener(view -> {
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_DENIED)
                            && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED
                            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_DENIED)) {
                        // Same outcome as the activity's search button: the details screen and an
                        // interstitial when isReadyToScan returns true, and InfoDialog otherwise.
                        if (AnalyticsLogger.isReadyToScan(activity)) {
                            activity.startActivity(new Intent(activity, FindDeviceDetailsActivity.class));
                            AdHelper.showInterstitialAd(activity);
                        } else {
                            new InfoDialog().show(activity.getSupportFragmentManager(), null);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // As in the activity, request code 2 covers the three permissions on S
                            // and above, and location alone below S.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN}, 2);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                        }
                    }
                });
            }
        }
    }
}
