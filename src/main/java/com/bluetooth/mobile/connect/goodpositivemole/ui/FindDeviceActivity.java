/*
 * Shows whether the device's Bluetooth adapter is on, and offers one button whose action depends
 * on that state: open the system Bluetooth settings when it is off, or open
 * FindDeviceDetailsActivity when it is on and the needed permissions are granted. onCreate reads
 * the adapter state once through refreshBluetoothButton and registers a StateChangeReceiver, which
 * rewrites the same status text and button whenever the adapter state changes later.
 * applyThemeColors sets the colors of the action bar, status bar and menu icons from the app's
 * theme id and its day or night mode; it runs on each resume and again after the menu is built.
 * Non-premium users get a banner and a preloaded interstitial, AdHelper.showInterstitialAd is
 * called after some navigations, and paid ad revenue is logged to Firebase Analytics.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.binding.ActivityFindDeviceBinding;
import app.bluetooth.AnalyticsLogger;
import app.purchase.SubscriptionHelper;
import ads.AdHelper;
import ads.InterstitialAdHelper;
import analytics.AnalyticsTracker;

import dialog.InfoDialog;

/**
 * Activity for the Bluetooth status screen. It implements MaxAdRevenueListener, which supplies
 * onAdRevenuePaid, and onCreate passes it as the last argument of AdHelper.loadBanner.
 */
public class FindDeviceActivity extends AppCompatActivity implements MaxAdRevenueListener {
    /**
     * The three menu items stay null until onCreateOptionsMenu finds them, so any code that reads
     * them, such as applyThemeColors, must check for null first.
     */
    private MenuItem adMenuItem;
    private MenuItem proMenuItem;
    private MenuItem settingsMenuItem;
    /**
     * Set in onCreate before anything else uses it. It is left package-private because
     * StateChangeReceiver writes textStatus and buttonFirst through activity.binding.
     */
    ActivityFindDeviceBinding binding;
    /**
     * Requested under request code 1 when opening the Bluetooth settings throws SecurityException,
     * both here and in StateChangeReceiver. It holds BLUETOOTH_CONNECT alone, unlike the code 2
     * requests built inline in the click handlers.
     */
    String permissions[] = new String[]{Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * Built at construction with a reference to this activity so it can change the views. The
     * registerReceiver call in onCreate is matched by the unregisterReceiver call in onDestroy.
     */
    private final BroadcastReceiver stateReceiver = new StateChangeReceiver(this);

    /**
     * Picks colors from the theme id (0 to 15) and the mode, then paints the title text, back
     * arrow, menu icons, action bar and status bar with them. It reads App.getSettings2() on each
     * call, so calling it again picks up changed settings; onResume and onCreateOptionsMenu both
     * call it. For theme id 3 with a mode other than 0, the bar and status bar get
     * dark_mode_background_3_color, and the title, arrow and icons get
     * header_dark_mode_3_text_color.
     */
    private void applyThemeColors() {
        int primaryColor = 0;
        int primaryDarkColor = 0;
        int highlightColor = 0;
        int drawableColor = 0;
        // Mode 0 selects the light resources; every other mode value selects the dark ones.
        boolean isDay = App.getSettings2().getMode() == 0;
        // A SpannableString lets the title color be applied as a span, and the styled text is then
        // passed to setTitle.
        SpannableString s = new SpannableString(this.getString(R.string.find_device_title));
        // The back arrow is loaded here, tinted inside the switch, and installed as the up
        // indicator at the end.
        Drawable d1 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, getTheme());
        // Each of the 16 cases does the same steps with its own resource ids: it sets the
        // background color, applies the text color to the title span and the arrow, sets the
        // highlight equal to the text color, and sets a header color. An id outside 0 to 15
        // matches no case, so every color stays 0 and neither the title span nor the arrow filter
        // is set.
        switch (App.getSettings2().getThemeId()) {
            case 0:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_0_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_0_text_color);
                    // The span runs from 0 to s.length(), so the whole title takes the color.
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // SRC_ATOP draws the color only over the arrow's non-transparent pixels, so
                    // the arrow keeps its shape.
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    // After any matching case, highlightColor equals drawableColor; it is used
                    // below to tint the menu icons.
                    highlightColor = drawableColor;
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_0);
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_0_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_0_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    highlightColor = drawableColor;
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_0);
                }
                break;
            case 1:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_1_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_1_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    highlightColor = drawableColor;
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_1);
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_1_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_1_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    highlightColor = drawableColor;
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_1);
                }
                break;
            case 2:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_2_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_2_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_2);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_2_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_2_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_2);
                    highlightColor = drawableColor;
                }
                break;
            case 3:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_3_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_3_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_3);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_3_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_3_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_3);
                    highlightColor = drawableColor;
                }
                break;
            case 4:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_4_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_4_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_4);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_4_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_4_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_4);
                    highlightColor = drawableColor;
                }
                break;
            case 5:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_5_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_5_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    highlightColor = drawableColor;
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_5);
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_5_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_5_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    highlightColor = drawableColor;
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_5);
                }
                break;
            case 6:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_6_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_6_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    highlightColor = drawableColor;
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_6);
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_6_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_6_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    highlightColor = drawableColor;
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_6);
                }
                break;
            case 7:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_7_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_7_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_7);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_7_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_7_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_7);
                    highlightColor = drawableColor;
                }
                break;
            case 8:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_8_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_8_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_8);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_8_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_8_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_8);
                    highlightColor = drawableColor;
                }
                break;
            case 9:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_9_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_9_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_9);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_9_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_9_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_9);
                    highlightColor = drawableColor;
                }
                break;
            case 10:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_10_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_10_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_10);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_10_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_10_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_10);
                    highlightColor = drawableColor;
                }
                break;
            case 11:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_11_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_11_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_11);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_11_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_11_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_11);
                    highlightColor = drawableColor;
                }
                break;
            case 12:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_12_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_12_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_12);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_12_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_12_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_12);
                    highlightColor = drawableColor;
                }
                break;
            case 13:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_13_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_13_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_13);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_13_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_13_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_13);
                    highlightColor = drawableColor;
                }
                break;
            case 14:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_14_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_14_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_14);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_14_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_14_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_14);
                    highlightColor = drawableColor;
                }
                break;
            case 15:
                if (isDay) {
                    primaryColor = getResources().getColor(R.color.light_mode_background_15_color);
                    drawableColor = getResources().getColor(R.color.header_light_mode_15_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_light_mode_15);
                    highlightColor = drawableColor;
                } else {
                    primaryColor = getResources().getColor(R.color.dark_mode_background_15_color);
                    drawableColor = getResources().getColor(R.color.header_dark_mode_15_text_color);
                    s.setSpan(new ForegroundColorSpan(drawableColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d1.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
                    primaryDarkColor = getResources().getColor(R.color.header_dark_mode_15);
                    highlightColor = drawableColor;
                }
                break;
        }

        // onResume can run before onCreateOptionsMenu has set the items, so each one is
        // null-checked. onCreateOptionsMenu calls this method again once they exist.
        if (settingsMenuItem != null) {
            settingsMenuItem.getIcon().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
        }

        if (adMenuItem != null) {
            adMenuItem.getIcon().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
        }

        if (proMenuItem != null) {
            proMenuItem.getIcon().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
        }

        // The up indicator is the tinted arrow from above; it appears because onCreate enables
        // display home as up.
        getSupportActionBar().setHomeAsUpIndicator(d1);
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));
        // Elevation 0 removes the bar's shadow, so the bar and the status bar, both set to
        // primaryColor, read as one block.
        getSupportActionBar().setElevation(0);
        getWindow().setStatusBarColor(primaryColor);
    }

    /**
     * Sets the status text, its color, the button label and the button action from the adapter's
     * current state. It runs once, in onCreate; later state changes reach the same views through
     * StateChangeReceiver, which repeats this logic, so a change made to one must be mirrored in
     * the other.
     */
    private void refreshBluetoothButton() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            binding.textStatus.setText(R.string.find_device_bt_on);
            binding.textStatus.setTextColor(ResourcesCompat.getColor(getResources(), R.color.find_device_on_text, getTheme()));
            binding.buttonFirst.setText(getString(R.string.find_device_search));
            // Each call replaces the button's listener, so only the action for the latest state
            // runs.
            binding.buttonFirst.setOnClickListener(view -> {
                // The event is logged before the permission check, so it counts every press,
                // including presses that end in a permission request.
                AnalyticsTracker.INSTANCE.logEvent(this.getBaseContext(), "bt_function_find_device_press");
                // All three permissions must be granted. A check that returns anything other than
                // PERMISSION_DENIED counts as granted, and below S, where BLUETOOTH_CONNECT and
                // BLUETOOTH_SCAN do not exist, only location is checked.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(FindDeviceActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_DENIED)
                        && ContextCompat.checkSelfPermission(FindDeviceActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(FindDeviceActivity.this, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_DENIED)) {
                    // With the permissions granted, AnalyticsLogger.isReadyToScan decides between
                    // opening the details screen and showing InfoDialog.
                    if (AnalyticsLogger.isReadyToScan(this)) {
                        // The details screen is started first, and AdHelper.showInterstitialAd is
                        // called right after.
                        FindDeviceActivity.this.startActivity(new Intent(FindDeviceActivity.this, FindDeviceDetailsActivity.class));
                        AdHelper.showInterstitialAd(this);
                    } else {
                        // InfoDialog is shown through the support fragment manager when
                        // isReadyToScan returns false.
                        new InfoDialog().show(this.getSupportFragmentManager(), null);
                    }
                } else {
                    // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API
                    // 31 (S), so below S only location is requested. Request code 2 marks this
                    // request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ActivityCompat.requestPermissions(FindDeviceActivity.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN}, 2);
                    } else {
                        ActivityCompat.requestPermissions(FindDeviceActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                    }
                }
            });

        } else {
            // With the adapter off, the button opens the system Bluetooth settings instead of
            // starting a search.
            binding.textStatus.setText(R.string.find_device_bt_off);
            binding.textStatus.setTextColor(ResourcesCompat.getColor(getResources(), R.color.find_device_off_text, getTheme()));
            binding.buttonFirst.setText(getString(R.string.find_device_turn_on));
            binding.buttonFirst.setOnClickListener(view -> {
                // This is the same three-permission check as the search button, so both buttons
                // request permissions the same way when any of them is denied.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(FindDeviceActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_DENIED)
                        && ContextCompat.checkSelfPermission(FindDeviceActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(FindDeviceActivity.this, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_DENIED)) {

                    // Opening Settings.ACTION_BLUETOOTH_SETTINGS lets the user turn Bluetooth on.
                    // When the adapter leaves STATE_OFF, StateChangeReceiver switches this button
                    // to the search action.
                    try {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        FindDeviceActivity.this.startActivity(i);
                    } catch (SecurityException e) {
                        // If SecurityException is thrown here, the code falls back to requesting
                        // the permissions field, which holds BLUETOOTH_CONNECT only, under request
                        // code 1; the code keeps this request apart from the code 2 requests.
                        ActivityCompat.requestPermissions(FindDeviceActivity.this, permissions, 1);
                    }
                } else {
                    // Same split as the search button: three permissions on S and above, and
                    // location alone below S.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ActivityCompat.requestPermissions(FindDeviceActivity.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN}, 2);
                    } else {
                        ActivityCompat.requestPermissions(FindDeviceActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                    }
                }
            });

        }
    }

    /**
     * Up navigation closes this screen and returns true to mark the event as handled; it does not
     * navigate to a parent activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Logs each paid ad impression to Firebase Analytics as a bt_ad_impression event. The value
     * and currency keys carry the revenue amount, and the other keys describe where the ad came
     * from.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue(); // In USD
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // ad_platform is a fixed string, while the source, the format label and the unit id are
        // read from the MaxAd passed in.
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());

        params.putDouble("value", revenue);
        params.putString("currency", "USD");

        firebaseAnalytics.logEvent("bt_ad_impression", params);
    }

    /**
     * Sets up the view, the Bluetooth state display and its receiver, and the up button, then
     * loads ads for non-premium users.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be inflated before refreshBluetoothButton runs and before the receiver is
        // registered, because both write to its views.
        binding = ActivityFindDeviceBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        refreshBluetoothButton();
        // The action string equals BluetoothAdapter.ACTION_STATE_CHANGED, the action that
        // StateChangeReceiver checks. Because registration follows the first refresh, the initial
        // state comes from the adapter and later states come from broadcasts.
        registerReceiver(stateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));

        // Enables the up arrow, which applyThemeColors replaces with its tinted copy.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Interstitials are preloaded only for non-premium users, ahead of the
        // AdHelper.showInterstitialAd calls made on navigation.
        if (!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }

        if (!SubscriptionHelper.isPremium()) {
            // The banner is placed in binding.frameLayout, and this activity is passed as the last
            // argument.
            AdHelper.loadBanner(this, binding.frameLayout, null, this);
        }
    }

    /**
     * Inflates the menu, keeps references to three items for applyThemeColors, sets their
     * visibility and then tints them. Returning true displays the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_find_device, menu);
        adMenuItem = menu.findItem(R.id.action_ad);
        proMenuItem = menu.findItem(R.id.action_pro);
        settingsMenuItem = menu.findItem(R.id.action_settings);
        // isPremium is read each time the menu is built, so the ad item's visibility follows the
        // subscription state at that moment.
        if (SubscriptionHelper.isPremium()) {
            adMenuItem.setVisible(false);
        } else {
            adMenuItem.setVisible(true);
        }
        // The pro item is inflated and tinted, but this method always hides it.
        proMenuItem.setVisible(false);

        // Now that the items exist, this call tints their icons; an earlier call from onResume
        // skipped them because they were still null.
        applyThemeColors();
        return true;
    }

    /**
     * Undoes the registration made in onCreate, one call for one registration. unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After this call, StateChangeReceiver no longer receives broadcasts, so it stops writing
        // to this activity's views.
        unregisterReceiver(stateReceiver);
    }

    /**
     * Routes menu selections, and returns true for every id, including ids that match no case.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // Non-premium users get the billing tutorial, and the break ends the switch there.
            case R.id.action_ad:
                if (!SubscriptionHelper.isPremium()) {
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
                // Premium users fall through to the settings screen
            case R.id.action_settings:
                // SettingsActivity opens first, and an interstitial follows for non-premium users.
                // Theme changes made there are applied by onResume when the user returns.
                FindDeviceActivity.this.startActivity(new Intent(FindDeviceActivity.this, SettingsActivity.class));
                if (!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(this);
                }
                break;
            // The home item closes the screen here too, as onSupportNavigateUp does.
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Reapplies the theme colors each time the screen returns to the foreground, so theme or mode
     * changes made in SettingsActivity take effect without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyThemeColors();
    }
}
