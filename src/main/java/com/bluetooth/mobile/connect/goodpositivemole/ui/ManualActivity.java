/*
 * Shows one screen that reports whether Bluetooth is on and offers one button: it opens the system
 * Bluetooth settings when the adapter is off, or ManualChooseActivity when it is on. onCreate sets
 * the first state through refreshBluetoothStatus, then registers a BluetoothStateReceiver that
 * rewrites the same views on later adapter changes until onDestroy unregisters it. applyTheme
 * colors the action bar, status bar, up arrow and menu icons from the saved theme id and
 * light/dark mode, and runs from both onResume and onCreateOptionsMenu. Ads are loaded only for
 * non-premium users, and paid ad revenue is logged to Firebase Analytics.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdHelper;
import ads.InterstitialAdHelper;
import app.binding.ButtonPanelBinding;
import app.purchase.SubscriptionHelper;

public class ManualActivity extends AppCompatActivity implements MaxAdRevenueListener {

    /**
     * Requested with request code 1 when launching the Bluetooth settings screen throws
     * SecurityException. BluetoothStateReceiver reads the same array.
     */
    String[] permissions = {Manifest.permission.BLUETOOTH_CONNECT};
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen rather than starting a parent activity.
        finish();
        return true;
    }
    /**
     * View binding for the button panel layout. It is null until onCreate inflates it, and both
     * this class and BluetoothStateReceiver write its textStatus and buttonFirst views.
     */
    ButtonPanelBinding binding;
    /**
     * Built during field initialization, before onCreate, so the receiver must not touch binding
     * in its constructor. It is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver stateReceiver = new BluetoothStateReceiver(ManualActivity.this);
    /**
     * Picks one palette from the saved theme id (0 to 15) and mode, then applies it to the action
     * bar background, title span, up arrow, status bar and the cached menu icons. Every case sets
     * the same three values in the same way and differs only in which numbered color resources it
     * reads, so adding a theme means adding a matching case. Because it runs from onResume, a
     * theme changed in SettingsActivity appears when the user returns.
     */
    private void applyTheme() {
        // Both stay 0 if the theme id matches no case. The action bar and status bar then get
        // color 0, the menu icon filters receive 0, and the title and arrow are left without a
        // color.
        int backgroundColor = 0;
        int strColor = 0;
        // Mode 0 is treated as light; any other mode value selects the dark variant of the
        // palette.
        boolean isLight = App.getSettings2().getMode() == 0;
        // The title is built as a span so its color can be set directly. The span covers the whole
        // string, from 0 to its length.
        SpannableString actionBarTitle = new SpannableString(getString(R.string.app_name_manual));
        // The arrow drawable is tinted in place with a SRC_ATOP filter, which paints the chosen
        // color over the drawable's opaque pixels while keeping its shape.
        Drawable arrowDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_main, getTheme());
        // Example: themeId 2 with mode 0 takes the light branch of case 2, so the background is
        // colorPrimaryLight3 and the title, arrow and menu icons use colorTextMain3. The same
        // theme in any non-zero mode uses colorPrimaryDark3 and colorTextMainDark3.
        switch (App.getSettings2().getThemeId()) {
            // Theme 0 uses the unsuffixed resources; from theme 1 on, the resource suffix is the
            // theme id plus one.
            case 0:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight);
                    // SPAN_INCLUSIVE_INCLUSIVE would also color text inserted at either end,
                    // though the title is not edited afterwards.
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain), PorterDuff.Mode.SRC_ATOP);
                    // strColor is the same color as the title and arrow, and it is reused after
                    // the switch to tint the menu icons.
                    strColor = getResources().getColor(R.color.colorTextMain);
                    getResources().getColor(R.color.colorStrLight);
                } else {
                    // Dark branches read the Dark-named resources of the same theme number, for
                    // example colorPrimaryDark and colorTextMainDark for theme 0.
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark), PorterDuff.Mode.SRC_ATOP);
                    strColor = getResources().getColor(R.color.colorTextMainDark);
                    getResources().getColor(R.color.colorStrDark);
                }
                break;
            case 1:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight2);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain2)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain2), PorterDuff.Mode.SRC_ATOP);
                    strColor = getResources().getColor(R.color.colorTextMain2);
                    getResources().getColor(R.color.colorStrLight2);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark2);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark2)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark2), PorterDuff.Mode.SRC_ATOP);
                    strColor = getResources().getColor(R.color.colorTextMainDark2);
                    getResources().getColor(R.color.colorStrDark2);
                }
                break;
            case 2:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight3);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain3)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain3), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight3);
                    strColor = getResources().getColor(R.color.colorTextMain3);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark3);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark3)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark3), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark3);
                    strColor = getResources().getColor(R.color.colorTextMainDark3);
                }
                break;
            case 3:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight4);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain4)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain4), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight4);
                    strColor = getResources().getColor(R.color.colorTextMain4);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark4);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark4)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark4), PorterDuff.Mode.SRC_ATOP);
                    strColor = getResources().getColor(R.color.colorTextMainDark4);
                    getResources().getColor(R.color.colorStrDark4);
                }
                break;
            case 4:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight5);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain5)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain5), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight5);
                    strColor = getResources().getColor(R.color.colorTextMain5);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark5);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark5)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark5), PorterDuff.Mode.SRC_ATOP);
                    strColor = getResources().getColor(R.color.colorTextMainDark5);
                    getResources().getColor(R.color.colorStrDark5);
                }
                break;

            case 5:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight6);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain6)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain6), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight6);
                    strColor = getResources().getColor(R.color.colorTextMain6);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark6);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark6)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark6), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark6);
                    strColor = getResources().getColor(R.color.colorTextMainDark6);
                }
                break;
            case 6:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight7);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain7)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain7), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight7);
                    strColor = getResources().getColor(R.color.colorTextMain7);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark7);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark7)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark7), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark7);
                    strColor = getResources().getColor(R.color.colorTextMainDark7);
                }
                break;
            case 7:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight8);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain8)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain8), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight8);
                    strColor = getResources().getColor(R.color.colorTextMain8);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark8);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark8)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark8), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark8);
                    strColor = getResources().getColor(R.color.colorTextMainDark8);
                }
                break;
            case 8:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight9);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain9)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain9), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight9);
                    strColor = getResources().getColor(R.color.colorTextMain9);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark9);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark9)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark9), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark9);
                    strColor = getResources().getColor(R.color.colorTextMainDark9);
                }
                break;
            case 9:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight10);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain10)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain10), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight10);
                    strColor = getResources().getColor(R.color.colorTextMain10);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark10);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark10)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark10), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark10);
                    strColor = getResources().getColor(R.color.colorTextMainDark10);
                }
                break;
            case 10:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight11);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain11)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain11), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight11);
                    strColor = getResources().getColor(R.color.colorTextMain11);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark11);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark11)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark11), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark11);
                    strColor = getResources().getColor(R.color.colorTextMainDark11);
                }
                break;
            case 11:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight12);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain12)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain12), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight12);
                    strColor = getResources().getColor(R.color.colorTextMain12);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark12);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark12)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark12), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark12);
                    strColor = getResources().getColor(R.color.colorTextMainDark12);
                }
                break;
            case 12:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight13);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain13)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain13), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight13);
                    strColor = getResources().getColor(R.color.colorTextMain13);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark13);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark13)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark13), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark13);
                    strColor = getResources().getColor(R.color.colorTextMainDark13);
                }
                break;
            case 13:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight14);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain14)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain14), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight14);
                    strColor = getResources().getColor(R.color.colorTextMain14);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark14);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark14)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark14), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark14);
                    strColor = getResources().getColor(R.color.colorTextMainDark14);
                }
                break;
            case 14:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight15);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain15)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain15), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight15);
                    strColor = getResources().getColor(R.color.colorTextMain15);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark15);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark15)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark15), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark15);
                    strColor = getResources().getColor(R.color.colorTextMainDark15);
                }
                break;
            case 15:
                if (isLight) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryLight16);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMain16)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMain16), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrLight16);
                    strColor = getResources().getColor(R.color.colorTextMain16);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDark16);
                    actionBarTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextMainDark16)),
                            0, actionBarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    arrowDrawable.setColorFilter(getResources().getColor(R.color.colorTextMainDark16), PorterDuff.Mode.SRC_ATOP);
                    getResources().getColor(R.color.colorStrDark16);
                    strColor = getResources().getColor(R.color.colorTextMainDark16);
                }
                break;
        }
        // The menu items are null until onCreateOptionsMenu has run. onResume can reach this code
        // first, and the later call from onCreateOptionsMenu then tints the icons.
        if (settingsMenuItem != null) {
            settingsMenuItem.getIcon().setColorFilter(strColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (removeAdsMenuItem != null) {
            removeAdsMenuItem.getIcon().setColorFilter(strColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (secondaryMenuItem != null) {
            secondaryMenuItem.getIcon().setColorFilter(strColor, PorterDuff.Mode.SRC_ATOP);
        }
        // getSupportActionBar() is called without a null check here and in onCreate, so this
        // screen depends on a theme that provides an action bar.
        getSupportActionBar().setHomeAsUpIndicator(arrowDrawable);
        getSupportActionBar().setTitle(actionBarTitle);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        // Elevation 0 removes the action bar shadow, so the bar and the status bar colored next
        // show one continuous color.
        getSupportActionBar().setElevation(0.0f);
        getWindow().setStatusBarColor(backgroundColor);
    }


    /**
     * Sets the first status text, its color, the button label and the button action from the
     * adapter's current enabled state. BluetoothStateReceiver sets the same two states on later
     * changes, so the texts, colors and actions here must match its branches.
     */
    private void refreshBluetoothStatus() {
        boolean bluetoothOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        // On: status sr2 in the accent color, and a button that opens ManualChooseActivity and
        // then asks AdHelper to show an interstitial.
        if (bluetoothOn) {
            binding.textStatus.setText(R.string.sr2);
            binding.textStatus.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorTextAccent, getTheme()));
            binding.buttonFirst.setText(getString(R.string.choose_device));
            // Each call replaces the previous click listener, so only the action for the latest
            // known state runs.
            binding.buttonFirst.setOnClickListener(v -> {
            startActivity(new Intent(ManualActivity.this, ManualChooseActivity.class));
            // The interstitial is requested after the new activity has been started. Premium
            // status is not checked at this call site, unlike the settings menu path.
            AdHelper.showInterstitialAd(this);
        });
        } else {
            // Off: status sr1 in card_red, and a button that opens the system Bluetooth settings
            // screen by its action string.
            binding.textStatus.setText(R.string.sr1);
            binding.textStatus.setTextColor(ResourcesCompat.getColor(getResources(), R.color.card_red, getTheme()));
            binding.buttonFirst.setText(getString(R.string.turn_on));
            binding.buttonFirst.setOnClickListener(v -> {
                // If starting the settings screen throws SecurityException, the activity asks for
                // BLUETOOTH_CONNECT. Nothing here retries the launch, so the user must tap again
                // after granting it.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                    startActivity(intent);
                } catch (SecurityException e) {
                    ActivityCompat.requestPermissions(ManualActivity.this, permissions, 1);
                }
            });
        }
    }


    /**
     * Implements the ad SDK's revenue callback. It copies the network name, format label, ad unit
     * id and revenue into a Bundle and logs it as the bt_ad_impression event. ad_platform is fixed
     * to appLovin and currency to USD.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());
        // value is the double from getRevenue, passed through with no rounding or conversion.
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", params);
    }


    /**
     * Order matters: the binding must exist before refreshBluetoothStatus writes into it. The
     * receiver is registered only after that first refresh, so later broadcasts overwrite the
     * initial state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflate creates the views without a parent, and setContentView then attaches the root as
        // the whole screen.
        binding = ButtonPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        refreshBluetoothStatus();
        // Listens for ACTION_STATE_CHANGED only. onCreate registers it once and onDestroy
        // unregisters it once, so the pair must stay in those two callbacks.
        registerReceiver(stateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Shows the up arrow whose drawable and tint applyTheme sets. Taps on it reach
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Premium users get neither the preloaded interstitial nor the banner. isPremium is read
        // separately for each check.
        if (!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }
        if (!SubscriptionHelper.isPremium()) {
            // The banner goes into binding.frameLayout. This activity, which implements
            // MaxAdRevenueListener, is passed as the last argument.
            AdHelper.loadBanner(this, binding.frameLayout, null, this);
        }
    }

    /**
     * Cached from onCreateOptionsMenu so applyTheme can tint their icons later; all three are null
     * before the menu is first created.
     */
    private MenuItem removeAdsMenuItem;
    private MenuItem secondaryMenuItem;
    private MenuItem settingsMenuItem;

    /**
     * Inflates menu_manual, caches its three items, shows the remove-ads item only to non-premium
     * users and always hides the secondary item. It then runs applyTheme again so the new icons
     * get the theme color.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_manual, menu);
        // setVisible and getIcon are later called on these results directly, so all three ids must
        // exist in menu_manual.
        removeAdsMenuItem = menu.findItem(R.id.action_ads);
        secondaryMenuItem = menu.findItem(R.id.action_secondary);
        settingsMenuItem = menu.findItem(R.id.action_settings);
        if (!SubscriptionHelper.isPremium()) {
            removeAdsMenuItem.setVisible(true);
        } else {
            removeAdsMenuItem.setVisible(false);
        }
        secondaryMenuItem.setVisible(false);
        applyTheme();
        return true;
    }

    /**
     * Returns true for every item id, including ids not matched below, so every selection is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The item is visible only to non-premium users, so this branch is the usual path: it
            // opens the billing tutorial and breaks.
            case R.id.action_ads: {
                if (!SubscriptionHelper.isPremium()) {
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
            }
            // premium users fall through to the settings screen
            case R.id.action_settings:
                // Opens SettingsActivity; any theme change made there takes effect when onResume
                // calls applyTheme on return.
                startActivity(new Intent(ManualActivity.this, SettingsActivity.class));
                // Example: a premium user who reaches here from remove-ads opens settings and sees
                // no interstitial. A non-premium user tapping settings opens settings and triggers
                // an interstitial.
                if (!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(this);
                }
                break;
            // The toolbar up arrow arrives as android.R.id.home and closes the screen, the same as
            // onSupportNavigateUp.
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Pairs with the registerReceiver call in onCreate, so the receiver stops updating views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateReceiver);
    }

    /**
     * Runs applyTheme again each time the screen becomes visible, so a theme picked in
     * SettingsActivity shows on return. On the first resume the menu items may still be null, and
     * only the bars, title and arrow are themed until onCreateOptionsMenu runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }
}
