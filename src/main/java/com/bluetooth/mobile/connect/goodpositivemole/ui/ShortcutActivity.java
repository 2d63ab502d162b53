/*
 * Acts as a short-lived activity behind a shortcut. It decodes the shortcut's extras, switches the
 * Bluetooth adapter on if it is off, or off if it is on and the toggle flag is set. Otherwise it
 * hands the request to ServiceIntent as a "tasker" or "connect" action. It finishes in onCreate on
 * every path and sets no content view.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.ServiceIntent;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.preference.SerializationUtils;

public class ShortcutActivity extends AppCompatActivity implements MaxAdRevenueListener {

	@Override
	public void onAdRevenuePaid(MaxAd ad) {
		double revenue = ad.getRevenue();

		// Send revenue to GA
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin");
		params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
		params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
		params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
		params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
		params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
		FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boolean toggleBluetooth = false;

		// The extras arrive as one encoded string; when decoding yields null, toggleBluetooth
		// stays false and the connect path is taken.
		Bundle extras = SerializationUtils.decodeBundle(getIntent().getStringExtra("org.example.bt.shortcut.extras"));
		if (extras != null) {
			toggleBluetooth = extras.getBoolean("toggle_bluetooth", false);
		}

		// Set when the adapter was switched on or off; the service is started otherwise
		boolean adapterHandled = false;
		// Any exception from the adapter calls is printed and swallowed, leaving adapterHandled
		// false, so the service is still started.
		try {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null) {
				// Bluetooth adapter exists
				if (!mBluetoothAdapter.isEnabled()) {
					// Bluetooth not enabled. Enable it.
					mBluetoothAdapter.enable();
					adapterHandled = true;
				} else if (toggleBluetooth) {
					// Bluetooth adapter enabled - turn it off
					mBluetoothAdapter.disable();
					adapterHandled = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (!adapterHandled) {
			Intent serviceIntent = new Intent(ShortcutActivity.this, ServiceIntent.class);
			// shortcut_default defaults to true, so only extras that explicitly set it false are
			// forwarded whole as a Tasker event.
			if (extras != null && !extras.getBoolean("shortcut_default", true)) {
				// Set this as a Tasker event
				serviceIntent.putExtra("action", "tasker");
				serviceIntent.putExtra("value", extras);
			} else {
				// Set this as a connection request
				serviceIntent.putExtra("action", "connect");
				if (extras != null) {
					serviceIntent.putExtra("tasker_method", extras.getString("tasker_method"));
				}
			}
			startService(serviceIntent);
		}

		// Finishing here ends the activity whether or not the adapter changed or the service was
		// started.
		finish();
	}
}
