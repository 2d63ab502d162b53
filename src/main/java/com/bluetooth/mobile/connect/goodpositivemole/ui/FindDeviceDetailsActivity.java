/*
 * Scans for nearby Bluetooth devices, lists them and lets the user start bonding with one of them.
 * initViews, run from onCreate once the binding exists, starts discovery and registers a receiver
 * that collects devices into foundDevices; when discovery finishes, the receiver submits them to
 * the adapter and swaps layoutFirst for layoutSecond. bindDevice, the adapter's device callback,
 * enables or disables the connect button. applyTheme colors the action bar, menu icons and status
 * bar from the stored theme and mode. Non-premium users also get banner, MREC and interstitial
 * ads, and ad revenue is logged to Firebase Analytics.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.binding.LottieListBinding;
import ads.AdHelper;
import ads.InterstitialAdHelper;
import ads.MrecAdLoader;
import app.purchase.SubscriptionHelper;
import devices.BluetoothDeviceAdapter;
import analytics.AnalyticsTracker;
import dialogs.BondDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Implements MaxAdRevenueListener. The activity passes itself to AdHelper.loadBanner and
 * MrecAdLoader.loadMrec, and onAdRevenuePaid turns each revenue event it receives into a Firebase
 * event.
 */
public class FindDeviceDetailsActivity extends AppCompatActivity implements MaxAdRevenueListener {
    /**
     * Set in onCreate before initViews runs. Every method here reads its views through it, so
     * nothing may touch it earlier in the lifecycle.
     */
    private LottieListBinding binding;
    /**
     * Default adapter, fetched in initViews and used only to start discovery. The connect button
     * calls BluetoothAdapter.getDefaultAdapter() again instead of reading this field.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDeviceAdapter deviceAdapter;
    /**
     * Created and registered together in initViews. It is therefore either null and unregistered,
     * or non-null and registered, until onDestroy releases it.
     */
    private BroadcastReceiver discoveryReceiver;
    /**
     * Requested, with request code 1, only when opening the system Bluetooth settings from the
     * connect button throws a SecurityException.
     */
    String[] bluetoothPermissions = new String[]{"android.permission.BLUETOOTH_CONNECT"};
    /**
     * Raw list of BluetoothDevice objects gathered from ACTION_FOUND broadcasts. Nothing in this
     * class clears it, and this same instance is what gets submitted to the adapter when discovery
     * finishes. The duplicate check relies on BluetoothDevice.equals, which compares hardware
     * addresses.
     */
    List foundDevices = new ArrayList();
    /**
     * These three menu items stay null until onCreateOptionsMenu fills them, which is why
     * applyTheme checks each one before tinting its icon.
     */
    private MenuItem purchaseItem;
    private MenuItem extraItem;
    private MenuItem settingsItem;

    /**
     * Reads the stored theme id and mode and picks colors from the matching resource set. The
     * header text color goes to the title span, the up arrow and the three menu icons; the
     * background color goes to the action bar and the status bar. Each call rebuilds the title and
     * fetches the arrow again, so it can run repeatedly and always reflects the current settings.
     */
    private void applyTheme() {
        int nightModeSetting = App.getSettings2().getMode();
        // Mode 0 is light, as ThemesActivity stores it; every other value takes the night branch
        // in each case below.
        boolean isNightMode = nightModeSetting != 0;
        // The title is rebuilt from the string resource on every call, so the color span always
        // lands on a fresh SpannableString.
        SpannableString s = new SpannableString(getString(R.string.title_list_device));
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, getTheme());
        // Both stay 0 when the theme id is outside 0 to 15. Since 0 is a fully transparent ARGB
        // color, an id of 16 would leave the action bar and status bar transparent, and the title
        // and arrow with their default colors.
        int bgColor = 0;
        int iconColor = 0;
        // Theme ids 0 through 15 map to resources suffixed with id + 1, each with a dark and a
        // light variant. For example, id 3 with a non-zero mode picks main_background_dark_theme_4
        // and header_text_color_dark_theme_4. In every branch the title, up arrow and menu icons
        // share one header text color; only the background differs.
        switch ((App.getSettings2().getThemeId())) {
            case 0 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_1);
                    // The span runs from 0 to the title's length, so the whole string takes the
                    // header color.
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_1)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_1), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_1);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_1);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_1);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_1)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_1), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_1);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_1);
                }
            }
            case 1 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_2);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_2)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_2), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_2);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_2);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_2);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_2)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_2), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_2);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_2);
                }

            }
            case 2 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_3);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_3)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_3), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_3);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_3);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_3);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_3)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_3), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_3);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_3);
                }

            }
            case 3 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_4);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_4)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_4), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_4);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_4);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_4);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_4)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_4), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_4);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_4);
                }
            }
            case 4 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_5);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_5)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_5), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_5);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_5);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_5);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_5)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_5), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_5);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_5);
                }
            }

            case 5 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_6);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_6)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_6), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_6);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_6);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_6);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_6)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_6), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_6);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_6);
                }
            }
            case 6 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_7);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_7)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_7), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_7);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_7);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_7);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_7)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_7), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_7);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_7);
                }
            }
            case 7 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_8);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_8)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_8), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_8);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_8);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_8);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_8)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_8), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_8);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_8);
                }
            }

            case 8 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_9);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_9)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_9), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_9);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_9);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_9);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_9)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_9), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_9);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_9);
                }
            }

            case 9 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_10);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_10)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_10), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_10);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_10);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_10);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_10)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_10), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_10);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_10);
                }
            }
            case 10 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_11);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_11)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_11), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_11);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_11);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_11);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_11)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_11), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_11);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_11);
                }
            }
            case 11 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_12);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_12)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_12), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_12);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_12);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_12);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_12)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_12), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_12);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_12);
                }
            }
            case 12 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_13);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_13)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_13), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_13);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_13);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_13);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_13)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_13), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_13);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_13);
                }
            }
            case 13 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_14);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_14)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_14), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_14);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_14);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_14);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_14)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_14), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_14);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_14);
                }
            }
            case 14 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_15);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_15)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_15), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_15);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_15);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_15);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_15)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_15), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_15);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_15);
                }
            }
            // Highest mapped id; any larger id matches no case and keeps the zero defaults set
            // above.
            case 15 -> {
                if (isNightMode) {
                    bgColor = getResources().getColor(R.color.main_background_dark_theme_16);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_dark_theme_16)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_dark_theme_16), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_dark_theme_16);
                    getResources().getColor(R.color.icon_item_background_color_dark_theme_16);
                } else {
                    bgColor = getResources().getColor(R.color.main_background_light_theme_16);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_text_color_light_theme_16)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_text_color_light_theme_16), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_text_color_light_theme_16);
                    getResources().getColor(R.color.icon_item_background_color_light_theme_16);
                }
            }
        }
        // Null on a call from onResume that runs before the menu is created. onCreateOptionsMenu
        // calls applyTheme again once the items exist, so the icons still get tinted.
        if (settingsItem != null) {
            settingsItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (purchaseItem != null) {
            purchaseItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (extraItem != null) {
            extraItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
        // These calls expect the activity's theme to provide a support action bar. The tinted
        // arrow replaces the default up indicator enabled in onCreate.
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        getSupportActionBar().setTitle(s);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(bgColor));
        // Zero elevation removes the bar's shadow, so the bar and the status bar, which share
        // bgColor, read as one colored block.
        getSupportActionBar().setElevation(0f);

        Window window = getWindow();
        // Gives the status bar the same background as the action bar.
        window.setStatusBarColor(bgColor);
    }

    /**
     * Shows the scanning state and sets up the list and the fallback card. When permitted, it also
     * starts discovery, registers the discovery receiver and initializes AppLovin for the MREC ad.
     * It runs once, from onCreate, after the binding is inflated.
     */
    private void initViews() {
        // layoutFirst shows while discovery runs. showScanFinished hides it and reveals
        // layoutSecond once the receiver sees ACTION_DISCOVERY_FINISHED.
        binding.layoutFirst.setVisibility(View.VISIBLE);
        binding.layoutSecond.setVisibility(View.GONE);
        // bindDevice is the adapter's device callback. It returns kotlin.Unit so the method
        // reference fits a Kotlin function type with a Unit result.
        deviceAdapter = new BluetoothDeviceAdapter(this, this::bindDevice);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(lm);
        binding.recyclerView.setAdapter(deviceAdapter);
        // Fallback for when the wanted device is not listed. After logging, the activity finishes
        // and launches MainActivity with NEW_TASK | CLEAR_TASK, which clears the existing task.
        // ManualActivity is then started, and the interstitial is requested last, from this
        // finishing activity.
        binding.cardView.setOnClickListener((v) -> {
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_cant_find_press");
            finish();
            Intent resultIntent = new Intent(FindDeviceDetailsActivity.this, MainActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(resultIntent);
            Intent intent = new Intent(FindDeviceDetailsActivity.this, ManualActivity.class);
            startActivity(intent);
            AdHelper.showInterstitialAd(FindDeviceDetailsActivity.this);
        });
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Discovery, the receiver and the AppLovin setup all depend on BLUETOOTH_SCAN being
        // granted from S on; below S it does not exist. Without it the receiver is never
        // registered and layoutFirst stays visible. The catch in onDestroy covers the unregister
        // in that case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(FindDeviceDetailsActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            // startDiscovery returns at once. Found devices and the end of the scan arrive later
            // as broadcasts to the receiver registered below.
            bluetoothAdapter.startDiscovery();

            discoveryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Runs on the main thread for each broadcast that matches the filter below. A
                    // null or empty action is ignored.
                    String action = intent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                            // EXTRA_DEVICE carries the BluetoothDevice the broadcast is about.
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            // A device reported twice in one scan is stored only once, and null
                            // extras are skipped. ArrayList.contains(null) does not throw, so
                            // testing containment before the null check causes no error.
                            if (!foundDevices.contains(device) && device != null) {
                                // Add the discovered device to the foundDevices list
                                foundDevices.add(device);
                            }
                        } else if (action.equals(BluetoothDevice.ACTION_NAME_CHANGED)) {
                            // The results of these calls are not used
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            ContextCompat.checkSelfPermission(FindDeviceDetailsActivity.this, Manifest.permission.BLUETOOTH_CONNECT);
                            TextUtils.isEmpty(device.getName());
                        } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                            // Send list of discovered devices to adapter
                            if (foundDevices.isEmpty()) {
                                deviceAdapter.submitList(Collections.emptyList());
                            } else {
                                deviceAdapter.submitList(foundDevices);
                            }
                            // Swaps the layouts whether or not any device was found.
                            showScanFinished();
                        }
                    }
                }

            };

            // Only these three actions reach onReceive. Discovery-started and adapter state
            // broadcasts are not listened for.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            // Registered right after startDiscovery and kept until onDestroy unregisters it.
            registerReceiver(discoveryReceiver, filter);
            // AppLovin is initialized here only for non-premium users, and only on the permitted
            // path, so without the scan permission no MREC is loaded. The banner and interstitial
            // set up in onCreate do not depend on this branch.
            if (!SubscriptionHelper.isPremium()) {
                AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(getString(R.string.applovin_sdk_key), this)
                        .setMediationProvider(AppLovinMediationProvider.MAX)
                        .build();
                // The MREC load waits for the initialization callback. It therefore goes into
                // binding.relativeLayout only after the SDK reports ready, with this activity
                // passed as the listener argument.
                AppLovinSdk.getInstance(FindDeviceDetailsActivity.this).initialize(initConfig, sdkConfig -> {
                    // Start loading ads
                    MrecAdLoader.loadMrec(FindDeviceDetailsActivity.this, binding.relativeLayout, FindDeviceDetailsActivity.this);
                });
            }
        }
    }

    /**
     * Called from the receiver when discovery finishes. The two layouts are kept exclusive: one
     * visible, the other gone.
     */
    private void showScanFinished() {
        binding.layoutFirst.setVisibility(View.GONE);
        binding.layoutSecond.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the adapter with a device. A selected position of -1 greys out textFirst and gives
     * it an empty click listener. Any other position gives textFirst the enabled color and a
     * listener bound to this device. Each call replaces the previous listener, so the button
     * always acts on the last device passed in.
     */
    private Unit bindDevice(BluetoothDevice device) {
        if (deviceAdapter.getSelectedPosition() != -1) {
            binding.textFirst.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.enabled_button_bg_color, getTheme()));
            binding.textFirst.setOnClickListener(v -> {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_function_connect_press");
                // Bonding needs Bluetooth turned on. When it is off, the user is sent to the
                // system Bluetooth settings instead, and must press the button again afterwards.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    // Any Throwable from the lookup, the invoke, the dialog or the ad is
                    // swallowed, so a failed attempt leaves the screen unchanged with no message.
                    try {
                        // createBond is looked up with no parameter types and invoked with no
                        // arguments. Its boolean result is not checked, so the dialog and the
                        // interstitial follow whenever the call itself does not throw.
                        Method m = device.getClass()
                                .getMethod("createBond", (Class[]) null);
                        m.invoke(device, (Object[]) null);
                        // BondDialog receives the device and is shown with a null fragment tag.
                        new BondDialog(device).show(getSupportFragmentManager(), null);
                        AdHelper.showInterstitialAd(FindDeviceDetailsActivity.this);
                    } catch (Throwable ignore) {
                    }
                } else {
                    try {
                        Intent i = new Intent();
                        // ACTION_BLUETOOTH_SETTINGS opens the system Bluetooth screen, where the
                        // user can switch Bluetooth on.
                        i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(i);
                    } catch (SecurityException e) {
                        // Only a SecurityException from starting the settings screen leads to this
                        // request, which uses request code 1.
                        ActivityCompat.requestPermissions(this, bluetoothPermissions, 1);
                    }
                }
            });
        } else {
            binding.textFirst.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.disabled_button_bg_color, getTheme()));
            // An empty listener replaces the one set for an earlier device, so while nothing is
            // selected, tapping the button does nothing.
            binding.textFirst.setOnClickListener(v -> {
            });
        }
        // Unit.INSTANCE is the value Java code returns where a Kotlin function type expects a Unit
        // result.
        return Unit.INSTANCE;
    }

    /**
     * Up navigation just finishes this activity and returns true to mark it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    /**
     * Order matters here. The binding must be inflated and set as the content view before
     * initViews reads its views, and the up button is enabled afterwards. For non-premium users an
     * interstitial is preloaded for the later showInterstitialAd calls, and a banner loads into
     * frameFirst with this activity as listener. Premium status is read separately for each ad,
     * and only at creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LottieListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }
        if (!SubscriptionHelper.isPremium()) {
            AdHelper.loadBanner(this, binding.frameFirst, null, this);
        }
    }

    /**
     * Stores the three menu items for applyTheme. It hides the purchase item for premium users and
     * always hides the extra item, then calls applyTheme so the icons get the current tint now
     * that they exist. Premium status is read only here, so the purchase item's visibility
     * reflects the state when the menu was built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        purchaseItem = menu.findItem(R.id.menu_item_purchase);
        extraItem = menu.findItem(R.id.menu_item_extra);
        settingsItem = menu.findItem(R.id.menu_item_settings);
        if (SubscriptionHelper.isPremium()) {
            purchaseItem.setVisible(false);
        } else {
            purchaseItem.setVisible(true);
        }
        extraItem.setVisible(false);
        applyTheme();
        return true;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * which happens when the scan permission was missing. The catch absorbs that and any other
     * Throwable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(discoveryReceiver);
        } catch (Throwable ignore) {

        }
    }

    /**
     * Every branch returns true, including unlisted item ids, so no selection is passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home item finishes the activity, as onSupportNavigateUp does.
            case android.R.id.home:
                finish();
                break;
            // Non-premium users stop here once the billing tutorial opens. The item is hidden for
            // anyone who was premium when the menu was built.
            case R.id.menu_item_purchase:
                if (!SubscriptionHelper.isPremium()) {
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
                // Premium users fall through to the settings screen
            case R.id.menu_item_settings:
                // Settings opens both from its own item and from the purchase item for premium
                // users. Only non-premium users also get an interstitial shown.
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                if (!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(this);
                }
                break;
        }
        return true;

    }

    /**
     * Re-applying on every resume picks up a theme or mode changed on another screen while this
     * one was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    /**
     * Builds an event from a paid AppLovin ad: the network name as source, the format label, the
     * ad unit id and the revenue as value. The currency is always labeled USD, and the event is
     * logged under the custom name bt_ad_impression.
     */
    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        double revenue = ad.getRevenue();

        FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin");
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("bt_ad_impression", params);

    }
}
