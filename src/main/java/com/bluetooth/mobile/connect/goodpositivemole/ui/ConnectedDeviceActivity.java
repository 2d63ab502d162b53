/*
 * Lists the phone's paired Bluetooth devices, lets the user unpair the selected one, and links to
 * a find-device screen and a manual screen. It also colours the action bar from the theme settings
 * and shows ads to users who are not premium. onCreate inflates the binding, then setupViews
 * builds the list adapter and fills it. onResume repeats the theming and the list load. The
 * adapter's callback, bindDeviceAction, arms the unpair button, and resetSelectionRunnable reloads
 * the list afterwards. applyTheme reads the menu items only after onCreateOptionsMenu assigns
 * them, and ad revenue is logged to Firebase Analytics.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import ads.AdHelper;
import ads.InterstitialAdHelper;
import analytics.AnalyticsTracker;
import app.binding.ActivityConnectedDeviceBinding;
import devices.BluetoothDeviceListAdapter;
import app.purchase.SubscriptionHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Implementing MaxAdRevenueListener routes ad revenue callbacks to onAdRevenuePaid. onCreate also
 * hands this activity to AdHelper.loadBanner as its last argument.
 */
public class ConnectedDeviceActivity extends AppCompatActivity implements MaxAdRevenueListener  {

    /**
     * Assigned in onCreate before setupViews runs. Every view access in this class goes through
     * it, so none of those methods may run before onCreate has inflated it.
     */
    private ActivityConnectedDeviceBinding binding;
    /**
     * Created once in setupViews. Its selected position, where -1 means nothing is selected, is
     * read by bindDeviceAction and reset by resetSelectionRunnable.
     */
    private BluetoothDeviceListAdapter deviceAdapter;
    /**
     * Fetched again on every loadBondedDevices call and null on hardware without Bluetooth.
     * onActivityResult reads it without fetching it again.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * All three menu items stay null until onCreateOptionsMenu assigns them, which is why
     * applyTheme checks each one before tinting its icon.
     */
    private MenuItem settingsMenuItem;
    private MenuItem removeAdsMenuItem;
    private MenuItem hiddenMenuItem;

    /**
     * Colours the action bar, title, up icon, status bar and menu icons from two settings. The
     * mode chooses the light or dark variant, and the theme id from 0 to 15 chooses one of sixteen
     * colour sets whose resource names end in id + 1. For example, theme id 3 in dark mode gives
     * darkColorPrimary4 for the bar and status bar, and darkTextPrimary4 for the title, icon and
     * menu icons. The settings are read on every call, so each call reflects the current choice.
     */
    private void applyTheme() {
        // Only mode 0 selects the light variant; any other mode value takes the dark branch of the
        // chosen case.
        boolean isLightTheme = App.getSettings2().getMode() == 0 ;

        // These zeros remain if the theme id matches no case. A colour int of 0 is fully
        // transparent, so the bar, status bar and menu icons would become transparent while the
        // title stays unstyled and the icon untinted.
        int actionBarColor = 0;
        // The title colour is carried by a span over the whole string, from 0 to its length, so
        // setTitle shows the coloured text.
        SpannableString s = new SpannableString(getString(R.string.bluetooth_app_name));
        // The icon is tinted in place in each case and only later set as the up indicator, so it
        // must be loaded before the switch.
        Drawable barIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bluetooth_24px, getTheme());

        int menuIconColor = 0;
        int btnColor = 0;

        // Every case performs the same assignments with its own resource set. A new theme id needs
        // its own case with both a light and a dark branch.
        switch (App.getSettings2().getThemeId()) {

            case 0:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary1);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary1)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    // SRC_ATOP paints the colour only over the icon's opaque pixels, so the shape
                    // stays and only its colour changes.
                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary1), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary1);

                    btnColor = getResources().getColor(R.color.btnCol1);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary1);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary1)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary1), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary1);

                    btnColor = getResources().getColor(R.color.btnCol2);
                }

                break;
            // Same pattern as case 0. Theme id 1 in light mode gives lightColorPrimary2 for the
            // bar and lightTextPrimary2 for the text and icons.
            case 1:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary2);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary2)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary2), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary2);

                    btnColor = getResources().getColor(R.color.btnCol3);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary2);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary2)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary2), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary2);

                    btnColor = getResources().getColor(R.color.btnCol4);
                }

                break;
            case 2:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary3);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary3)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary3), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary3);

                    btnColor = getResources().getColor(R.color.btnCol5);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary3);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary3)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary3), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary3);

                    btnColor = getResources().getColor(R.color.btnCol6);
                }

                break;
            case 3:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary4);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary4)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary4), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary4);

                    btnColor = getResources().getColor(R.color.btnCol7);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary4);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary4)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary4), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary4);

                    btnColor = getResources().getColor(R.color.btnCol8);
                }

                break;
            case 4:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary5);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary5)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary5), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary5);

                    btnColor = getResources().getColor(R.color.btnCol9);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary5);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary5)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary5), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary5);

                    btnColor = getResources().getColor(R.color.btnCol10);
                }

                break;
            case 5:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary6);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary6)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary6), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary6);

                    btnColor = getResources().getColor(R.color.btnCol11);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary6);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary6)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary6), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary6);

                    btnColor = getResources().getColor(R.color.btnCol12);
                }

                break;
            case 6:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary7);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary7)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary7), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary7);

                    btnColor = getResources().getColor(R.color.btnCol13);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary7);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary7)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary7), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary7);

                    btnColor = getResources().getColor(R.color.btnCol14);
                }

                break;
            case 7:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary8);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary8)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary8), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary8);

                    btnColor = getResources().getColor(R.color.btnCol15);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary8);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary8)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary8), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary8);

                    btnColor = getResources().getColor(R.color.btnCol16);
                }

                break;
            case 8:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary9);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary9)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary9), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary9);

                    btnColor = getResources().getColor(R.color.btnCol17);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary9);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary9)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary9), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary9);

                    btnColor = getResources().getColor(R.color.btnCol18);
                }

                break;
            case 9:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary10);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary10)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary10), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary10);

                    btnColor = getResources().getColor(R.color.btnCol19);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary10);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary10)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary10), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary10);

                    btnColor = getResources().getColor(R.color.btnCol20);
                }

                break;
            case 10:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary11);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary11)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary11), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary11);

                    btnColor = getResources().getColor(R.color.btnCol21);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary11);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary11)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary11), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary11);

                    btnColor = getResources().getColor(R.color.btnCol22);
                }

                break;
            case 11:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary12);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary12)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary12), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary12);

                    btnColor = getResources().getColor(R.color.btnCol23);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary12);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary12)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary12), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary12);

                    btnColor = getResources().getColor(R.color.btnCol24);
                }

                break;
            case 12:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary13);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary13)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary13), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary13);

                    btnColor = getResources().getColor(R.color.btnCol25);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary13);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary13)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary13), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary13);

                    btnColor = getResources().getColor(R.color.btnCol26);
                }

                break;
            case 13:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary14);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary14)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary14), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary14);

                    btnColor = getResources().getColor(R.color.btnCol27);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary14);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary14)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary14), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary14);

                    btnColor = getResources().getColor(R.color.btnCol28);
                }

                break;
            case 14:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary15);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary15)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary15), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary15);

                    btnColor = getResources().getColor(R.color.btnCol29);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary15);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary15)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary15), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary15);

                    btnColor = getResources().getColor(R.color.btnCol30);
                }

                break;
            // Highest handled id. Theme id 15 reads the resource set numbered 16.
            case 15:

                if (isLightTheme) {
                    actionBarColor = getResources().getColor(R.color.lightColorPrimary16);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTextPrimary16)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.lightTextPrimary16), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.lightTextPrimary16);

                    btnColor = getResources().getColor(R.color.btnCol31);
                } else {
                    actionBarColor = getResources().getColor(R.color.darkColorPrimary16);

                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkTextPrimary16)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    barIcon.setColorFilter(getResources().getColor(R.color.darkTextPrimary16), Mode.SRC_ATOP);

                    menuIconColor = getResources().getColor(R.color.darkTextPrimary16);

                    btnColor = getResources().getColor(R.color.btnCol32);
                }

                break;
        }

        // On the first onResume the menu may not exist yet, so these checks skip the tint.
        // onCreateOptionsMenu calls applyTheme again once the items are assigned.
        if (settingsMenuItem != null) {
            settingsMenuItem.getIcon().setColorFilter(menuIconColor, Mode.SRC_ATOP);
        }
        if (removeAdsMenuItem != null) {
            removeAdsMenuItem.getIcon().setColorFilter(menuIconColor, Mode.SRC_ATOP);
        }
        if (hiddenMenuItem != null){
            hiddenMenuItem.getIcon().setColorFilter(menuIconColor, Mode.SRC_ATOP);
        }

        // Replaces the default up arrow with the tinted Bluetooth icon. onCreate turns the up
        // button on, and both the home case in onOptionsItemSelected and onSupportNavigateUp
        // finish the activity.
        getSupportActionBar().setHomeAsUpIndicator(barIcon);
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
        // Zero elevation drops the shadow, so the bar and the status bar, which gets the same
        // colour next, read as one block.
        getSupportActionBar().setElevation(0);
        getWindow().setStatusBarColor(actionBarColor);
    }
    /**
     * Builds the device list and the two navigation cards. onCreate calls it once, after binding
     * is set.
     */
    private void setupViews() {
        // The adapter calls bindDeviceAction with a device; the method reference matches because
        // that method returns Kotlin's Unit.
        deviceAdapter = new BluetoothDeviceListAdapter(this, this::bindDeviceAction);
        // This must come after the adapter is created, because loadBondedDevices calls
        // deviceAdapter.submitList. It also needs binding, which onCreate sets before calling
        // setupViews.
        loadBondedDevices();

        // Single-column vertical list, one row per bonded device.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(deviceAdapter);

        // Both cards close this screen, start MainActivity in a fresh task (NEW_TASK with CLEAR_TASK), then
        // start the target screen. The target is started second so it is the newer of the two.
        binding.cardFirst.setOnClickListener(
                view -> {
                    finish();
                    Intent intent = new Intent(ConnectedDeviceActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    startActivity(new Intent(ConnectedDeviceActivity.this, FindDeviceActivity.class));
                    // The interstitial request comes after both activities are started, while this
                    // one is already finishing.
                    AdHelper.showInterstitialAd(this);
                });

        binding.cardSecond.setOnClickListener(
                view -> {
                    // Only the second card logs an analytics event; the first navigates without
                    // one.
                    AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_cant_find_press");
                    finish();
                    Intent intent = new Intent(ConnectedDeviceActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    startActivity(new Intent(ConnectedDeviceActivity.this, ManualActivity.class));
                    AdHelper.showInterstitialAd(this);
                });
    }

    /**
     * Refills the list from the adapter's bonded devices and toggles the empty-state text to
     * match. It runs from setupViews, onResume and resetSelectionRunnable, so each call replaces
     * the whole list with a fresh copy.
     */
    private void loadBondedDevices() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // With no adapter, the list and the empty text are left exactly as the previous call
            // set them.
            Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();
            return;
        }

        // From S on, without BLUETOOTH_CONNECT, the bonded-device query is not attempted and the
        // list is left unchanged. onResume calls this method again, so the list fills on the first
        // resume after the permission is granted. Below S the permission does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // getBondedDevices returns a Set, and submitList takes a List, so the devices are copied
        // in the Set's iteration order.
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        // With two paired devices, a two-item list is submitted and the "empty" text is hidden.
        if (bondedDevices.size() > 0) {
            List<BluetoothDevice> deviceList = new ArrayList<>();
            for (BluetoothDevice device : bondedDevices) {
                deviceList.add(device);
            }
            deviceAdapter.submitList(deviceList);
            binding.textEmpty.setVisibility(View.GONE);
        } else {
            // Submitting an empty list clears any rows from an earlier call, for example after the
            // last device has been unpaired.
            binding.textEmpty.setVisibility(View.VISIBLE);
            deviceAdapter.submitList(Collections.emptyList());
        }
    }

    /**
     * Called by the list adapter with a device, and it relies on the adapter having already
     * updated its selected position. A real selection turns the first text button into an active
     * unpair button for that device. No selection greys it out and disarms it.
     */
    private Unit bindDeviceAction(BluetoothDevice device) {
        if (deviceAdapter.getSelectedPosition() != -1) {
            binding.textFirst.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.btnColActive, getTheme()));
            // Each call installs a new listener that captures the current device. The button
            // therefore always unpairs the device from the most recent callback.
            binding.textFirst.setOnClickListener(
                    v -> {
                        try {
                            // removeBond is hidden API, so it is reached through reflection
                            device.getClass().getMethod("removeBond").invoke(device);
                            // The list is reloaded and the selection cleared 300 ms after the call
                            // returns, on the app's main handler, so the runnable may touch views.
                            App.getMainHandler().postDelayed(resetSelectionRunnable, 300);
                            AdHelper.showInterstitialAd(this);
                        } catch (Exception ignored) {
                        }
                    });
        } else {
            binding.textFirst.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorTextGrey, getTheme()));
            // An empty listener replaces the armed one, so a tap can no longer unpair a device
            // that is no longer selected.
            binding.textFirst.setOnClickListener(v -> {});
        }
        // The adapter's callback expects Kotlin's Unit as its return value, so the singleton is
        // returned.
        return Unit.INSTANCE;
    }

    /**
     * Held in a field so one instance is posted after each unpair. It reloads the list first, then
     * clears the selection to -1, then greys and disarms the button, mirroring the no-selection
     * branch of bindDeviceAction.
     */
    Runnable resetSelectionRunnable = () -> {
        loadBondedDevices();
        deviceAdapter.setSelectedPosition(-1);
        binding.textFirst.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorTextGrey, getTheme()));
        binding.textFirst.setOnClickListener(v -> {});
    };

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result only reaches super.
        super.onActivityResult(requestCode, resultCode, data);
        // 33 is the same request code that onCreate passes with the permission request. The body
        // repeats the list refresh done in loadBondedDevices.
        if (requestCode == 33 && resultCode == RESULT_CANCELED) {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            if (bondedDevices.size() > 0) {
                List<BluetoothDevice> deviceList = new ArrayList<>();
                for (BluetoothDevice device : bondedDevices) {
                    deviceList.add(device);
                }
                deviceAdapter.submitList(deviceList);
                binding.textEmpty.setVisibility(View.GONE);
            } else {
                binding.textEmpty.setVisibility(View.VISIBLE);
                deviceAdapter.submitList(Collections.emptyList());
            }
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();

        FirebaseAnalytics firebaseAnalytics;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        // Network name, format label and unit id come from the ad, so events can be grouped by
        // where the revenue came from.
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("bt_ad_impression", params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConnectedDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        // Request code 33 is the value onActivityResult checks. The request is made on every
        // creation, after the first list load.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 33);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Premium users get neither the preloaded interstitial nor the banner in frameFirst.
        if (!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }

        if (!SubscriptionHelper.isPremium()){
            AdHelper.loadBanner(this, binding.frameFirst, null, this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        removeAdsMenuItem = menu.findItem(R.id.remove_ads_action_id);
        hiddenMenuItem = menu.findItem(R.id.settings_action_hidden_id);
        settingsMenuItem = menu.findItem(R.id.app_settings_id);
        // Remove-ads is shown only to non-premium users, and the hidden settings item is always
        // hidden here.
        if (SubscriptionHelper.isPremium()) {
            removeAdsMenuItem.setVisible(false);
        } else {
            removeAdsMenuItem.setVisible(true);
        }
        hiddenMenuItem.setVisible(false);
        // Runs theming again now that the menu items exist, so their icons get the current tint.
        // Returning true shows the menu.
        applyTheme();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.remove_ads_action_id:
                if (!SubscriptionHelper.isPremium()) {
                    // Non-premium users are sent to the billing tutorial, and the break stops them
                    // from also reaching settings.
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
                // premium users fall through to the settings screen
            case R.id.app_settings_id:
                // Opens settings, with an interstitial only for non-premium users. Premium users
                // tapping remove-ads arrive here through the fall-through.
                startActivity(new Intent(ConnectedDeviceActivity.this, SettingsActivity.class));
                if (!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(this);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
        loadBondedDevices();
    }
}
