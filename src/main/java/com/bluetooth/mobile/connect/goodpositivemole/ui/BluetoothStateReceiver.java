/*
 * Listens for Bluetooth adapter state broadcasts for ManualActivity and rewrites that activity's
 * status text, its color, and the main button's label and click action, so the screen follows the
 * radio after startup. It repeats the two UI states that ManualActivity.refreshBluetoothStatus
 * sets in onCreate, so the two must be kept in step.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import ads.AdHelper;

class BluetoothStateReceiver extends BroadcastReceiver {

    /**
     * Kept for the receiver's whole life. Its binding is read only when a broadcast arrives, so it
     * may still be unset when this receiver is constructed.
     */
    final ManualActivity activity;

    BluetoothStateReceiver(ManualActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context c, Intent i) {

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(i.getAction())) {
            // Only STATE_OFF selects the off UI. Turning on, turning off, on, and a missing extra
            // (default -1) all fall to the else branch and show the choose-device button.
            if (i.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    == BluetoothAdapter.STATE_OFF) {
                activity.binding.textStatus.setText(R.string.sr1);
                activity.binding.textStatus.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.card_red, activity.getTheme()));
                activity.binding.buttonFirst.setText(activity.getString(R.string.turn_on));
                activity.binding.buttonFirst.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                        activity.startActivity(intent);
                    } catch (SecurityException e) {
                        ActivityCompat.requestPermissions(activity, activity.permissions, 1);
                    }
                });
            } else {
                activity.binding.textStatus.setText(R.string.sr2);
                activity.binding.textStatus.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.colorTextAccent, activity.getTheme()));
                activity.binding.buttonFirst.setText(activity.getString(R.string.choose_device));
                activity.binding.buttonFirst.setOnClickListener(v -> {
                    activity.startActivity(new Intent(activity, ManualChooseActivity.class));
                    AdHelper.showInterstitialAd(activity);
                });
            }
        }
    }
}
