/*
 * Runs the main settings screen of a Bluetooth auto-connect app. It loads a preference XML into
 * the host activity, attaches click and change handlers to individual preferences once the host
 * reports them ready, and keeps their summaries in step with SharedPreferences. Premium status
 * from SubscriptionHelper gates many options: free users get interstitial ads on taps, are sent to
 * the billing tutorial, have changes rejected and see "(Only for PRO)" titles. Pickers started for
 * a result come back through onActivityResult under request codes 0 to 3, and their results are
 * written to preferences before the summaries are refreshed. onResume registers the preference
 * listener and the Bluetooth state receiver, and onPause unregisters them and schedules a
 * reconnect.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.AppChooser;
import com.bluetooth.mobile.connect.goodpositivemole.DevicesActivity;
import com.bluetooth.mobile.connect.goodpositivemole.ProfileSelection;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.ServiceIntent;
import com.bluetooth.mobile.connect.goodpositivemole.UpdateService;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.ui.alarm.AlarmActivity;
import com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions.BillingTutorialActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.twofortyfouram.locale.TaskerIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdHelper;
import ads.InterstitialAdHelper;

import analytics.AnalyticsTracker;

import billing.BillingRepository;
import billing.RxBillingRepository;

import billingsetup.BillingClientParams;
import billingsetup.BillingConfig;

import app.preference.PreferenceHostActivity;
import app.preference.PreferencesUtil;
import app.preference.SerializationUtils;
import app.preference.StringUtils;

import dialogs.FullScreenIntentDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.purchase.SubscriptionHelper;
import app.purchase.SubscriptionPresenter;

import theme.ThemeApplier;

/**
 * Acts as its own listener for four callback sources: SharedPreferences changes, banner ad events,
 * subscription results from SubscriptionPresenter, and ad revenue. Most state lives in the fields
 * below and is filled in across onCreate, onPreferencesReady and onResume, so any method that
 * reads a preference field must tolerate null until onPreferencesReady has run.
 */
public class MainActivity extends PreferenceHostActivity implements SharedPreferences.OnSharedPreferenceChangeListener, AdHelper.AdListener, SubscriptionPresenter.SubscriptionView, MaxAdRevenueListener {

    /**
     * Replaced with a new FrameLayout on every setupAdBanner call for a free user. It is null for
     * premium users, because setupAdBanner then removes the old one and creates none.
     */
    FrameLayout adContainer;
    /**
     * Defaults to "0" and is overwritten from the "screen_mode" preference in onCreate. In
     * onPreferencesReady, "0" asks the system to enable Bluetooth and "1" enables it directly when
     * permission is held. Any other value leaves Bluetooth as it is.
     */
    private String screenMode = "0";
    private SharedPreferences prefs;
    /**
     * Comes from BluetoothAdapter.getDefaultAdapter() in onCreate and can be null on hardware
     * without Bluetooth. updateBluetoothToggle and onPreferencesReady check for null before they
     * use it.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * These preference references are looked up by key in onPreferencesReady and stay null when
     * the loaded XML has no such key. updateSummaries, updateBluetoothToggle and
     * onCreateContextMenu all check for null or compare by equality for that reason.
     */
    private Preference taskerPref;
    private Preference appRunPref;
    private Preference alarmPref;
    private Preference btSettingsPref;
    private Preference connectDevicePref;
    private Preference audioPref;
    private Preference appDisconnectPref;
    private Preference devicesPref;
    private Preference profilesPref;
    private PreferenceScreen advancedScreen;
    private boolean fromPlugin = false;
    /**
     * These flags select which result finishWithResult builds. fromTaskerEdit is checked first, so
     * it wins if both are set. The devices click handler also reads them to choose the
     * enable-unknown extra.
     */
    private boolean fromTaskerEdit = false;
    private boolean fromShortcutCreate = false;
    /**
     * These cache TaskerIntent.taskerInstalled and havePermission, refreshed on every
     * updateSummaries call. The Tasker click handler reads the cached values rather than querying
     * again, so they are only as fresh as the last summary refresh.
     */
    private boolean taskerInstalled = false;
    private boolean taskerPluginEnabled = false;
    private CheckBoxPreference shortcutDefaultPref;
    /**
     * Holds the preference key that the next app-chooser result or text dialog writes to. It is
     * set before an AppChooser launch, when a context menu opens on an app preference, and is read
     * by onActivityResult code 3 and by context items 2 and 3. The last writer decides where a
     * result lands.
     */
    private String targetPrefKey;
    /**
     * These stay null until onCreateOptionsMenu inflates the menu. Code that runs earlier, such as
     * the first onResume, must check for null or catch the failure.
     */
    private MenuItem upgradeMenuItem;
    private MenuItem connectedDeviceMenuItem;
    private MenuItem settingsMenuItem;
    private BillingRepository billingClient;
    private SubscriptionPresenter billingManager;

    /**
     * Holds "2" and is the fallback whenever "profiles_list" has not been stored yet. It is used
     * both for the DevicesActivity extra and for the profile selection dialog.
     */
    public static final String defaultProfilesList = String.valueOf(BluetoothProfile.A2DP);

    /**
     * Uses contentLayout from the host activity and does nothing if it is not yet set. For a free
     * user it builds a bottom-aligned, full-width, wrap-height container and hands it to
     * AdHelper.loadBanner. It is called from onResume and from onSubscriptionsLoaded, so it runs
     * again whenever premium status is refreshed.
     */
    private void setupAdBanner() {
        final FrameLayout mainLayout = contentLayout;
        if (mainLayout == null) return;
        if (adContainer != null) {
            // A later setContentView (showPreferenceFragment on resume) has already detached it.
            if (adContainer.getParent() != null) ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            adContainer = null;
        }

        if (!SubscriptionHelper.isPremium()) {
            adContainer = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.BOTTOM;
            adContainer.setLayoutParams(params);
            // Beside the preference content, in the space its bottom padding leaves free.
            ((ViewGroup) mainLayout.getParent()).addView(adContainer);


            if (!SubscriptionHelper.isPremium()) {
                // The container starts GONE. This activity is passed to loadBanner as the context
                // and again in both trailing argument positions, and it implements both
                // AdHelper.AdListener and MaxAdRevenueListener.
                adContainer.setVisibility(View.GONE);
                AdHelper.loadBanner(this, adContainer,this, this);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the upgrade item only to free users. It does nothing before the options menu exists,
     * and any exception is printed rather than thrown, so it can be called from billing callbacks
     * at any point in the lifecycle.
     */
    private void updateUpgradeMenuItem() {
        try {
            if (upgradeMenuItem != null) {
                if (SubscriptionHelper.isPremium()) {
                    upgradeMenuItem.setVisible(false);
                } else {
                    upgradeMenuItem.setVisible(true);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Called once near the end of onCreate, after the preference fragment is requested and the
     * connect-options refresh is posted. The body is empty.
     */
    private void onStartupHook() {
    }

    /**
     * Picks an action bar background and text colour from a table keyed by the theme index from
     * App.getSettings2(), for indexes 0 to 15. It applies the text colour to the cached menu
     * icons, the up arrow and a coloured copy of the action bar text, then sets the content
     * background and activity theme from the theme mode. For example, index 2 with mode 1 gives
     * light_theme_green_primary on light_theme_green_primary_light. An index outside 0 to 15
     * leaves both colours at 0.
     */
    private void applyThemeColors() {
        int actionBarColor = 0;
        int actionBarTextColor = 0;
        // Theme mode 0 selects the dark_theme colour pair in the switch below. Any other mode
        // selects the light_theme pair.
        Boolean darkTheme = false;
        if (App.getSettings2().getMode() == 0) {
            darkTheme = true;
        }
        // Wraps the value returned by getSupportActionBar().getTitle() in a SpannableString, so that a
        // colour span can cover it further down.
        SpannableString s = new SpannableString(getSupportActionBar().getTitle());
        // Loads the up-arrow drawable once, before the switch. It is tinted and handed back to the
        // action bar only after both colours are known.
        Drawable upArrow = getResources().getDrawable(R.drawable.up_arrow);
        // Each case assigns the same two locals, the bar colour and its text colour, choosing
        // between the dark and light resources. The extra getColor call in each branch does not
        // assign its result, so only actionBarColor and actionBarTextColor affect what follows.
        switch (App.getSettings2().getThemeId()) {
            case 0: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_blue_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_blue_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_blue_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_blue_primary_light);
                    getResources().getColor(R.color.light_theme_blue_black);
                }
            }
            break;
            case 1: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_red_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_red_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_red_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_red_primary_light);
                    getResources().getColor(R.color.light_theme_red_black);
                }
            }
            break;
            case 2: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_green_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_green_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_green_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_green_primary_light);
                    getResources().getColor(R.color.light_theme_green_black);
                }
            }
            break;
            case 3: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_yellow_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_yellow_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_yellow_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_yellow_primary_light);
                    getResources().getColor(R.color.light_theme_yellow_black);
                }
            }
            break;
            case 4: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_orange_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_orange_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_orange_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_orange_primary_light);
                    getResources().getColor(R.color.light_theme_orange_black);
                }
            }
            break;
            case 5: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_deep_orange_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_deep_orange_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_deep_orange_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_deep_orange_primary_light);
                    getResources().getColor(R.color.light_theme_deep_orange_black);
                }
            }
            break;
            case 6: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_amber_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_amber_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_amber_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_amber_primary_light);
                    getResources().getColor(R.color.light_theme_amber_black);
                }
            }
            break;
            case 7: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_pink_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_pink_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_pink_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_pink_primary_light);
                    getResources().getColor(R.color.light_theme_pink_black);
                }
            }
            break;
            case 8: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_purple_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_purple_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_purple_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_purple_primary_light);
                    getResources().getColor(R.color.light_theme_purple_black);
                }
            }
            break;
            case 9: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_purple_primary_4);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_purple_primary_light_4);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_purple_primary_4);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_purple_primary_light_4);
                    getResources().getColor(R.color.light_theme_purple_black_4);
                }
            }
            break;
            case 10: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_deep_purple_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_deep_purple_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_deep_purple_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_deep_purple_primary_light);
                    getResources().getColor(R.color.light_theme_deep_purple_black);
                }
            }
            break;
            case 11: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_indigo_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_indigo_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_indigo_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_indigo_primary_light);
                    getResources().getColor(R.color.light_theme_indigo_black);
                }
            }
            break;
            case 12: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_blue_grey_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_blue_grey_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_blue_grey_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_blue_grey_primary_light);
                    getResources().getColor(R.color.light_theme_blue_grey_black);
                }
            }
            break;
            case 13: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_cyan_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_cyan_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_cyan_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_cyan_primary_light);
                    getResources().getColor(R.color.light_theme_cyan_black);
                }
            }
            break;
            case 14: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_lime_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_lime_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_lime_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_lime_primary_light);
                    getResources().getColor(R.color.light_theme_lime_black);
                }
            }
            break;
            case 15: {
                if (darkTheme) {
                    actionBarColor = getResources().getColor(R.color.dark_theme_light_blue_primary);
                    actionBarTextColor = getResources().getColor(R.color.dark_theme_light_blue_primary_light);
                    getResources().getColor(R.color.white);
                } else {
                    actionBarColor = getResources().getColor(R.color.light_theme_light_blue_primary);
                    actionBarTextColor = getResources().getColor(R.color.light_theme_light_blue_primary_light);
                    getResources().getColor(R.color.light_theme_light_blue_black);
                }
            }
            break;
        }

        // The three menu icons are tinted only if the menu is already inflated.
        // onCreateOptionsMenu calls this method right after caching the items, so a first call
        // from onResume that misses the icons is made up for there.
        if (settingsMenuItem != null) {
            settingsMenuItem.getIcon().setColorFilter(actionBarTextColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (upgradeMenuItem != null) {
            upgradeMenuItem.getIcon().setColorFilter(actionBarTextColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (connectedDeviceMenuItem != null) {
            connectedDeviceMenuItem.getIcon().setColorFilter(actionBarTextColor, PorterDuff.Mode.SRC_ATOP);
        }
        // The span runs from 0 to the full length with SPAN_INCLUSIVE_EXCLUSIVE, so all the
        // existing characters take the text colour.
        s.setSpan(new ForegroundColorSpan(actionBarTextColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        upArrow.setColorFilter(actionBarTextColor, PorterDuff.Mode.SRC_ATOP);
        // The tinted arrow, the coloured spannable and a ColorDrawable of the bar colour are
        // handed to the action bar as up indicator, title and background.
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));

        // Mode 0 gives a white content background with AppThemeTransparentWhiteNonNight. Mode 1
        // gives dark_theme_light with AppThemeTransparentJune. Any other mode leaves the
        // background and theme unchanged.
        switch (App.getSettings2().getMode()) {
            case 0: {
                contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                setTheme(R.style.AppThemeTransparentWhiteNonNight);
            }
            break;
            case 1: {
                contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_theme_light));
                setTheme(R.style.AppThemeTransparentJune);
            }
            break;
        }
    }

    /**
     * Asks the presenter to load subscriptions. Results are expected back through the
     * SubscriptionView callbacks this class implements, mainly onSubscriptionsLoaded.
     */
    private void connectBilling() {
        billingManager.loadSubscriptions();
    }

    /**
     * Called only when App.getSettings2() reports a first launch. It sets a minimum fetch interval
     * of 3600 on the remote config, starts fetchAndActivate, and binds the completion
     * listener to this activity. On success it logs an analytics event if the device model appears
     * in the "top_devices" list. On failure it shows a short "Fetch failed" toast.
     */
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            String topDevices = remoteConfig.getString("top_devices");

                            // An empty "top_devices" value skips the check entirely, so no event
                            // is logged when the key is unset.
                            if (!topDevices.isEmpty()) {
                                String[] topDeviceArr = topDevices.split(",");
                                String myDevice = Build.MODEL;
                                Log.d("devlog", topDevices);
                                Log.d("devlog", myDevice);
                                boolean isHit = false;
                                // Each comma-separated entry is trimmed and lower-cased, then
                                // tested with contains against the lower-cased Build.MODEL. For
                                // example, entries "Pixel 7 Pro, SM-A515F" with model "Pixel 7"
                                // match, because "pixel 7 pro" contains "pixel 7". The loop does
                                // not stop at the first match, but the event is logged at most
                                // once per fetch.
                                for (int i = 0; i < topDeviceArr.length; i++) {
                                    if (topDeviceArr[i].trim().toLowerCase().contains(myDevice.toLowerCase())) {
                                        isHit = true;
                                    }
                                }
                                if (isHit) {
                                    Log.d("devlog", "Huesos");
                                    AnalyticsTracker.INSTANCE.logEvent(MainActivity.this, "bt_first_open_top_devices");
                                }
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "Fetch failed", Toast.LENGTH_SHORT).show();
                        }
                        Log.d("d","d");
                    }
                });
    }

    /**
     * Returns true only when every listed permission compares equal to PERMISSION_GRANTED through
     * ContextCompat.checkSelfPermission. It also returns true when the context or the array is null, or
     * when the array is empty. For example, BLUETOOTH granted and READ_PHONE_STATE denied gives
     * false. The loop checks every entry rather than stopping early, but that does not change the
     * result.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean hasAllPermissions = true;
        if ((context != null) && (permissions != null)) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                }
            }
        }
        return hasAllPermissions;
    }

    /**
     * Walks categories and nested screens recursively and sends every leaf preference to
     * updatePreferenceSummary. A preference buried inside a sub-screen such as "advanced_options"
     * still gets its summary refreshed.
     */
    private void updatePreferenceSummaries(Preference p) {
        if (p instanceof PreferenceCategory)
        {
            PreferenceCategory pCat = (PreferenceCategory) p;
            for (int j = 0; j < pCat.getPreferenceCount(); j++)
            {
                updatePreferenceSummaries(pCat.getPreference(j));
            }
        }
        else if (p instanceof PreferenceScreen)
        {
            PreferenceScreen pScreen = (PreferenceScreen) p;
            for (int j = 0; j < pScreen.getPreferenceCount(); j++)
            {
                updatePreferenceSummaries(pScreen.getPreference(j));
            }
        }
        else
            updatePreferenceSummary(p);
    }

    /**
     * A null value removes the key, so readers fall back to their defaults, for example
     * R.string.default_app for "app_run". commit is synchronous, so updateSummaries immediately
     * reads the new value.
     */
    private void saveStringPref(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value != null) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        editor.commit();
        updateSummaries();
    }

    /**
     * Stores the chosen ringtone URI string under "audio_notification", or removes the key for
     * null. updateSummaries then resolves the URI to a ringtone title for the summary.
     */
    private void saveAudioNotification(String uri) {
        SharedPreferences.Editor editor = prefs.edit();
        if (uri != null) {
            editor.putString("audio_notification", uri);
        } else {
            editor.remove("audio_notification");
        }
        editor.commit();
        updateSummaries();
    }


    /**
     * Stores the Tasker result string under "tasker_task", or removes it for null. The summary
     * then shows the stored text, or R.string.tap_setup once the key is gone, as long as Tasker is
     * installed and its plugin is enabled.
     */
    private void saveTaskerTask(String taskName) {
        SharedPreferences.Editor editor = prefs.edit();
        if (taskName != null) {
            editor.putString("tasker_task", taskName);
        } else editor.remove("tasker_task");

        editor.commit();
        updateSummaries();
    }

    /**
     * Inflates the connect_method_selection layout and adds it to the parent of contentLayout, so
     * it sits beside the preference content rather than inside it. It runs from refreshRunnable,
     * which onCreate and onResume post one second after showing the general preferences.
     */
    private void showConnectOptions() {
        LinearLayoutCompat layout = new LinearLayoutCompat(this);
        LinearLayout.LayoutParams lp = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.TOP;
        layout.setLayoutParams(lp);

        // The new LinearLayoutCompat is passed only as the inflation root, with attachToRoot
        // false. Its layout params shape the inflated view's params, but it is not itself added to
        // the view tree here.
        View inflated = LayoutInflater.from(this).inflate(R.layout.connect_method_selection, layout, false);
        LinearLayoutCompat manualButton = inflated.findViewById(R.id.manualButton);
        LinearLayoutCompat findDeviceButton = inflated.findViewById(R.id.findDeviceButton);

        // Both buttons follow the same order: log an analytics event, start the target activity,
        // then request an interstitial ad. This means any ad is requested after the navigation has
        // started.
        findDeviceButton.setOnClickListener((v) -> {
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_find_device_press");
            Intent findDeviceIntent = new Intent(MainActivity.this, FindDeviceActivity.class);
            startActivity(findDeviceIntent);
            AdHelper.showInterstitialAd(MainActivity.this);
        });

        manualButton.setOnClickListener((v) -> {
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_manual_connect_press");
            Intent manualIntent = new Intent(MainActivity.this, ManualActivity.class);
            startActivity(manualIntent);
            AdHelper.showInterstitialAd(MainActivity.this);
        });

        ((ViewGroup) contentLayout.getParent()).addView(inflated);
    }


    /**
     * Enables the devices preference only when an adapter exists, Bluetooth is on, and
     * "shortcut_default" is absent or unchecked. For example, Bluetooth on with shortcut_default
     * checked disables it. Exceptions while deciding are swallowed, and the summaries are
     * refreshed either way. It runs from onResume, from the Bluetooth state receiver and when
     * "shortcut_default" changes.
     */
    private void updateBluetoothToggle() {
        if (devicesPref != null) {
            try {
                boolean btEnabled = false;
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
                    btEnabled = true;
                if (btEnabled && shortcutDefaultPref != null)
                    btEnabled = !shortcutDefaultPref.isChecked();
                devicesPref.setEnabled(btEnabled);
            } catch (Exception ignored) {
            }
            updatePreferenceSummaries(devicesPref);
        }
    }

    /**
     * Rebuilds the summaries that depend on stored values rather than on the preference widgets.
     * The app preferences show the stored text or a default string. The audio preference shows the
     * ringtone title, or R.string.sound_not_set when the URI is missing, cannot be resolved or
     * throws. The Tasker preference shows a status message or the stored task.
     */
    private void updateSummaries() {
        if (appRunPref != null) {
            String name = prefs.getString("app_run", null);
            if (name != null) {
                appRunPref.setSummary(name);
            } else {
                appRunPref.setSummary(R.string.default_app);
            }
        }
        if (appDisconnectPref != null) {
            String name = prefs.getString("app_disconnect_run", null);
            if (name != null) {
                appDisconnectPref.setSummary(name);
            } else appDisconnectPref.setSummary(R.string.default_app_disconnect);
        }
        if (audioPref != null) {
            String name = null;
            try {
                String value = prefs.getString("audio_notification", null);
                if (value != null) {
                    Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(value));
                    if (ringtone != null) name = ringtone.getTitle(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (name != null) {
                audioPref.setSummary(name);
            } else {
                audioPref.setSummary(R.string.sound_not_set);
            }
        }
        // The Tasker status is re-queried on every call, and the cached flags feed the Tasker
        // click handler. Because the plugin-disabled summary is set second, it replaces the
        // missing-Tasker text when both checks fail.
        taskerInstalled = TaskerIntent.taskerInstalled(this);
        taskerPluginEnabled = TaskerIntent.havePermission(this);
        if (taskerPref != null) {
            boolean taskerNotCorrect = false;
            if (!taskerInstalled) {
                taskerNotCorrect = true;
                taskerPref.setSummary(R.string.int_tasker_missing);
            }
            if (!taskerPluginEnabled) {
                taskerNotCorrect = true;
                taskerPref.setSummary(R.string.tasker_plugin_disabled);
            }
            // The stored task, or the tap-to-set-up prompt, appears only when Tasker is installed
            // and the plugin is enabled. Otherwise the error summary set just above is kept.
            if (!taskerNotCorrect) {
                String value = prefs.getString("tasker_task", null);
                if (value != null) {
                    taskerPref.setSummary(value);
                } else taskerPref.setSummary(R.string.tap_setup);
            }
        }
    }

    /**
     * Refreshes one preference's summary and, for a few keys, pushes settings elsewhere. A null
     * argument, as can come from onSharedPreferenceChanged for a key that is not on screen,
     * matches none of the instanceof checks and does nothing. A list shows its selected entry. The
     * dock, power and ring lists, and the smart_connect and power_event checkboxes, pass the
     * current preferences to UpdateService.updateServiceState.
     */
    private void updatePreferenceSummary(Preference p) {
        if (p instanceof ListPreference) {
            ListPreference listPref = (ListPreference) p;
            p.setSummary(listPref.getEntry());

            if (listPref.getKey().equalsIgnoreCase("dock_control") || listPref.getKey().equalsIgnoreCase("power_control") || listPref.getKey().equalsIgnoreCase("ring_control")) {
                UpdateService.updateServiceState(this, prefs);
            }
        }

        if (p instanceof CheckBoxPreference) {
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) p;
            if(checkBoxPreference.getKey().equalsIgnoreCase("smart_connect") || checkBoxPreference.getKey().equalsIgnoreCase("power_event")) {
                UpdateService.updateServiceState(this, prefs);
            } else if(checkBoxPreference.getKey().equalsIgnoreCase("shortcut_default")) {
                updateBluetoothToggle();
            }
        }
        if (p instanceof EditTextPreference) {
            String value = ((EditTextPreference) p).getText();
            // Here "password" means the text is null or empty, and in that case the pass_field
            // summary is blank. Otherwise the summary is built by StringUtils.padLeft from an
            // empty string, the text length and "*", so it never uses the text itself. The four
            // timing keys always show their fixed resource text, and any other edit-text
            // preference shows its raw value.
            boolean password = (value == null || value.length() == 0);
            if (p.getKey().equalsIgnoreCase("pass_field")) {
                p.setSummary(password ? "" : StringUtils.padLeft("", value.length(), "*"));
            } else if(p.getKey().equalsIgnoreCase("reconnect_after")) {
                p.setSummary(getResources().getString(R.string.reconnect_after_sum));
            } else if(p.getKey().equalsIgnoreCase("all_devices_timeout")) {
                p.setSummary(getResources().getString(R.string.search_all_devices_summ));
            } else if(p.getKey().equalsIgnoreCase("bt_retry_count")) {
                p.setSummary(getResources().getString(R.string.bt_retry_count_summ));
            } else if(p.getKey().equalsIgnoreCase("bt_off_timeout")) {
                p.setSummary(getResources().getString(R.string.bt_off_timeout_summ));
            } else p.setSummary(value);
        }
    }

    /**
     * Returns true only when the installer package name is exactly one of the two listed names. A
     * null installer, for example from a sideloaded install, gives false.
     */
    private boolean isInstalledFromStore(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Sets the activity result for the mode the screen was opened in, and must run before
     * finishing for the caller to receive it. From a Tasker edit, the current device list,
     * profiles, method (default "CONNECT") and shortcut_default (default true) go into a Bundle
     * under the locale BUNDLE extra, with blurb "Data". When neither flag is set, no result is
     * set.
     */
    public void finishWithResult() {
        if (fromTaskerEdit) {
            Intent receiverIntent = new Intent();
            Bundle extraData = new Bundle();
            String devicesList = prefs.getString("devices_list", null);
            String profilesList = prefs.getString("profiles_list", null);
            String method = prefs.getString("tasker_method", "CONNECT");
            boolean shortcutToggleBluetooth = prefs.getBoolean("shortcut_default", true);
            extraData.putString("devices_list", devicesList);
            extraData.putString("profiles_list", profilesList);
            extraData.putString("tasker_method", method);
            extraData.putBoolean("shortcut_default", shortcutToggleBluetooth);
            receiverIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", extraData);
            receiverIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", "Data");
            setResult(RESULT_OK, receiverIntent);
        } else if (fromShortcutCreate) {
            // In shortcut mode the same values plus "toggle_bluetooth" (default false) are encoded
            // to a string by SerializationUtils.encodeBundle and attached to an intent with the
            // SHORTCUT action. The shortcut name comes from the "shortcut_title" preference, with
            // null becoming an empty string, and the icon is the launcher mipmap.
            Bundle extras = new Bundle();
            String devicesList = prefs.getString("devices_list", null);
            String profilesList = prefs.getString("profiles_list", null);
            String method = prefs.getString("tasker_method", "CONNECT");
            boolean shortcutToggleBluetooth = prefs.getBoolean("shortcut_default", true);
            boolean toggleBluetooth = prefs.getBoolean("toggle_bluetooth", false);
            extras.putString("devices_list", devicesList);
            extras.putString("profiles_list", profilesList);
            extras.putString("tasker_method", method);
            extras.putBoolean("shortcut_default", shortcutToggleBluetooth);
            extras.putBoolean("toggle_bluetooth", toggleBluetooth);

            Intent shortcutIntent = new Intent("com.bluetooth.mobile.connect.goodpositivemole.SHORTCUT");
            shortcutIntent.putExtra("org.example.bt.shortcut.extras", SerializationUtils.encodeBundle(extras));

            String title = ((EditTextPreference) findPreference("shortcut_title")).getText();
            if (title == null) title = "";
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            resultIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * These presenter callbacks have empty bodies, so billing errors and completion neither change
     * the stored premium flag nor update the UI.
     */
    @Override
    public void onSkuError(Throwable exception) {

    }

    @Override
    public void onSubscriptionError(Throwable exception) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Each returned purchase triggers a loadProduct call on the presenter. Premium is then true if
     * any SKU in SubscriptionHelper.subscriptionSkus matches a purchase. The result is saved, and
     * the upgrade menu item and banner are refreshed. For example, an empty purchase list stores
     * premium false and, outside the first launch, opens the billing tutorial.
     */
    @Override
    public void onSubscriptionsLoaded(List purchases) {
        // The raw List from the interface is cast to List<Purchase> without a check, so every
        // element is assumed to be a Purchase.
        for (Purchase purchase : (List<Purchase>) purchases) {
            if (billingManager != null) {
                billingManager.loadProduct(purchase.getPurchaseToken());
            }
        }
        boolean hasPurchase = false;
        for (String validSku : SubscriptionHelper.subscriptionSkus) {
            if (SubscriptionHelper.hasPurchase(validSku, purchases)) {
                hasPurchase = true;
            }
        }
        App.getSettings2().setPremium(hasPurchase);
        // For free users this writes true under "ads" plus the package name into the preference
        // file "tst" plus the package name. Only after the first launch does it set App.sdkReady
        // and open the billing tutorial in its on-launch mode, so a brand-new install does not see the
        // tutorial from here.
        if (!hasPurchase) {
            SharedPreferences adPrefs = getSharedPreferences("tst" + this.getPackageName(), Context.MODE_PRIVATE);
            adPrefs.edit().putBoolean("ads" + this.getPackageName(), true).apply();
            if (!App.getSettings2().isFirstLaunch()) {
                Log.d("devlog", "123");
                App.sdkReady = true;
                if (!SubscriptionHelper.isPremium()) {
                    Intent intent = new Intent(this, BillingTutorialActivity.class);
                    intent.putExtra(BillingTutorialActivity.OPEN_TYPE_EXTRA, BillingTutorialActivity.OPEN_ON_LAUNCH_EXTRA);
                    startActivity(intent);
                }
            }
        }
        // purchasesChecked is reset to false and the settings are saved in one step, together with
        // the premium flag set above.
        App.getSettings2().setPurchasesChecked(false);
        App.getSettings2().save();
        Log.e("sdasad", "" + SubscriptionHelper.isPremium());
        updateUpgradeMenuItem();
        setupAdBanner();
    }

    /**
     * Routes picker results by request code. Code 0 is the Tasker task from data.getData(), 3 is
     * the package name from AppChooser stored under targetPrefKey, 1 is the ringtone URI, and 2 is
     * the device list. A null data intent returns at once, so a picker that returns nothing
     * changes nothing. Every branch swallows its exceptions.
     */
    @Override
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;

        if ((resultCode == RESULT_OK) && (requestCode == 0)) {
            try {
                saveTaskerTask(data.getData().toString());
            } catch (Exception ignored) {
            }
        }

        // A missing "package_name" extra gives null, which saveStringPref turns into removing
        // targetPrefKey, so the preference returns to its default summary.
        if ((resultCode == RESULT_OK) && (requestCode == 3)) {
            try {
                Bundle bnd = data.getExtras();
                saveStringPref(targetPrefKey, bnd.getString("package_name"));
            } catch (Exception ignored) {
            }
        }

        // A RESULT_OK with no picked URI, which the ringtone picker uses for a silent choice,
        // removes "audio_notification" rather than storing an empty value.
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {
            try {
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (ringtone != null) {
                    saveAudioNotification(ringtone.toString());
                } else saveAudioNotification(null);
            } catch (Exception ignored) {
            }
        }

        // Unlike the other codes, this branch does not check resultCode. Whatever DevicesActivity
        // returns under EXTRA_DEVICES_RESULT is committed, and a missing extra stores null, which
        // SharedPreferences treats as removing the key. No summary refresh happens here;
        // updateBluetoothToggle in the following onResume refreshes the devices summary.
        if (requestCode == 2) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("devices_list", data.getExtras().getString(DevicesActivity.EXTRA_DEVICES_RESULT));
                editor.commit();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Reports each paid ad impression to Firebase Analytics as "bt_ad_impression". The event
     * carries the network name, format label, ad unit id and revenue value, with the platform
     * fixed to "appLovin" and the currency to "USD".
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();

        FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        bundle.putString("ad_source", ad.getNetworkName());
        bundle.putString("ad_format", ad.getFormat().getLabel());
        bundle.putString("ad_unit_name", ad.getAdUnitId());
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");

        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", bundle);
    }

    /**
     * Handles the item ids that onCreateContextMenu adds. Id 1 clears the Tasker task. Id 3 opens
     * a single-line, capitalising and auto-correcting text dialog prefilled from targetPrefKey,
     * and OK stores the typed text. Id 2 clears targetPrefKey. Because OK stores even empty input,
     * "" is kept rather than removed, and the summary then shows blank instead of the default
     * text. The method always returns true.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case 1: {
                saveTaskerTask(null);
            }
            break;
            case 3: {
                final EditText input = new EditText(this);
                input.setInputType(input.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
                input.setSingleLine(true);
                input.setText(prefs.getString(targetPrefKey, ""));

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setView(input);
                dialogBuilder.setTitle(getString(R.string.tasker_auth));
                dialogBuilder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveStringPref(targetPrefKey, input.getText().toString());

                    }
                });
                dialogBuilder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.show();
            }
            break;
            case 2: {
                saveStringPref(targetPrefKey, null);
            }
        }
        return true;
    }

    /**
     * Order matters here. First-launch analytics and the remote config fetch run before
     * super.onCreate. Onboarding then handles notification permission once. Next come billing
     * setup, loading the preferences, the permission request, and showing the general preference
     * fragment. The SDK checks at 33 and at 32 are exclusive, so exactly one first-open SDK event
     * is logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int osSdkVersion = Build.VERSION.SDK_INT;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if(App.getSettings2().isFirstLaunch()) {
            fetchRemoteConfig();
            if (osSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                AnalyticsTracker.INSTANCE.logEvent(this.getBaseContext(), "bt_first_open_sdk_over_33");
            }
            if (osSdkVersion <= Build.VERSION_CODES.S_V2) {
                AnalyticsTracker.INSTANCE.logEvent(this.getBaseContext(), "bt_first_open_sdk_less_32");
            }
        }
        super.onCreate(savedInstanceState);

        // Handle permissions
        boolean onboarding = !App.getSettings2().isOnboardingDone();
        if(onboarding) {
            AnalyticsTracker.INSTANCE.logEvent(this.getBaseContext(), "bt_main_activity_open");
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (osSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    AnalyticsTracker.INSTANCE.logEvent(this.getBaseContext(), "bt_main_activity_perm_open");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 22);
                }
            } else {
                if (osSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Check if full screen intent is allowed for notifications
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (!notificationManager.canUseFullScreenIntent()) {
                        // The dialog callback opens the full-screen-intent settings page for this
                        // package. If no activity handles that action, it reuses the intent to
                        // open the app's notification settings. It returns null to satisfy the
                        // Kotlin Unit return type.
                        Function0<Unit> callback = new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                                        Uri.parse("package:" + getPackageName()));

                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // Fallback: open notification settings
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                    startActivity(intent);
                                }
                                return null;
                            }
                        };
                        FullScreenIntentDialog dialog = new FullScreenIntentDialog(callback);
                        dialog.show(getSupportFragmentManager(), "");
                    }
                }
            }
            // Onboarding is marked done whatever the user answers, because the permission result
            // arrives later and asynchronously. This branch therefore runs only once.
            App.getSettings2().setOnboardingDone(true);
            App.getSettings2().save();
        } else {
            ThemeApplier.INSTANCE.apply(this);
        }

        if(getIntent() != null && getIntent().getExtras() != null) {
            // A "FROM_NOTIF" extra that is true is saved to the app settings. A false or missing
            // extra leaves the stored flag unchanged.
            boolean fromNotification = getIntent().getExtras().getBoolean("FROM_NOTIF", false);
            if(fromNotification) {
                App.getSettings2().setFromNotification(fromNotification);
                App.getSettings2().save();
            }
        }

        String action = getIntent().getAction();
        // Locale/Tasker opens this screen to edit a setting or condition, and the launcher to
        // create a shortcut; finishWithResult then returns the matching result.
        fromTaskerEdit = "com.twofortyfouram.locale.intent.action.EDIT_SETTING".equals(action)
                || "com.twofortyfouram.locale.intent.action.EDIT_CONDITION".equals(action);
        fromShortcutCreate = Intent.ACTION_CREATE_SHORTCUT.equals(action);

        // The billing repository is built from the application context and handed to the
        // lifecycle through a BillingConnectionManager. It is then passed to a presenter that uses
        // this activity as its view.
        billingClient = new RxBillingRepository(new BillingClientParams(getApplicationContext(), new BillingConfig()));
        getLifecycle().addObserver(new com.jalvivo.rxbilling.lifecycle.BillingConnectionManager(billingClient));

        billingManager = new SubscriptionPresenter(this, billingClient);
        // createDisposables is called before connectBilling starts loading, and onDestroy later
        // calls disposeAll on the same presenter.
        billingManager.createDisposables();
        connectBilling();
        // prefs is assigned here, so any method that reads it must run after onCreate reaches this
        // line. onResume, onPreferencesReady and the result and click handlers all come later in
        // the lifecycle.
        prefs = PreferencesUtil.getDefaultPreferences(this);

        screenMode = prefs.getString("screen_mode", screenMode);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If any entry in requiredPermissions is missing, the whole array is requested again under
        // permissionRequestCode.
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }

        // The general preferences are shown with the saved night-mode flag. The connect options
        // are posted one second later through refreshRunnable.
        showPreferenceFragment(R.xml.pref_general, App.getSettings2().isNightMode());
        App.getMainHandler().postDelayed(refreshRunnable, 1000);
        onStartupHook();

        isInstalledFromStore(this);
        // The interstitial preload is started only for free users, as judged when the activity is
        // created.
        if(!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }

        // Separately from onboarding, on API 34 and up with notifications granted but full-screen
        // intents disallowed, the same settings dialog is offered on each later activity creation.
        if(!onboarding && checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                && osSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Check if full screen intent is allowed for notifications
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.canUseFullScreenIntent()) {
                Function0<Unit> callback = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                                Uri.parse("package:" + getPackageName()));

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Fallback: open notification settings
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            startActivity(intent);
                        }
                        return null;
                    }
                };
                FullScreenIntentDialog dialog = new FullScreenIntentDialog(callback);
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Builds the long-press menu for three preferences, found by comparing getItemAt at the
     * pressed position. The Tasker item gets a reset entry with id 1. Each app preference sets
     * targetPrefKey to its own key and gets the text entry (id 3) and the reset entry (id 2).
     * onContextItemSelected then acts on that key.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (getItemAt(info.position).equals(taskerPref)) {
            menu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(R.string.resetTaskerTask));
        }
        if (getItemAt(info.position).equals(appRunPref)) {
            targetPrefKey = "app_run";
            menu.add(Menu.NONE, 3, Menu.NONE, getResources().getString(R.string.tasker_auth));
            menu.add(Menu.NONE, 2, Menu.NONE, getResources().getString(R.string.resetAppRunSetting));
        }
        if (getItemAt(info.position).equals(appDisconnectPref)) {
            targetPrefKey = "app_disconnect_run";
            menu.add(Menu.NONE, 3, Menu.NONE, getResources().getString(R.string.tasker_auth));
            menu.add(Menu.NONE, 2, Menu.NONE, getResources().getString(R.string.resetAppRunSetting));
        }
    }

    /**
     * Caches the three menu items before calling applyThemeColors, so their icons can be tinted,
     * then shows the upgrade item only to free users. This is the first point at which
     * upgradeMenuItem is non-null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preferences, menu);
        upgradeMenuItem = menu.findItem(R.id.action_upgrade);
        connectedDeviceMenuItem = menu.findItem(R.id.action_connected);
        settingsMenuItem = menu.findItem(R.id.action_settings);
        applyThemeColors();
        if (SubscriptionHelper.isPremium()) {
            upgradeMenuItem.setVisible(false);
        } else upgradeMenuItem.setVisible(true);
        return true;
    }

    /**
     * The presenter is disposed before the superclass teardown, which releases what
     * createDisposables set up in onCreate.
     */
    @Override
    protected void onDestroy() {
        billingManager.disposeAll();
        super.onDestroy();
    }


    /**
     * Back sets the activity result first. The default handling then finishes the activity, so
     * Tasker or the shortcut creator receives the result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home sets the result and finishes. The upgrade item opens the billing tutorial for free
     * users. For premium users it deliberately falls through to the connected-devices screen. The
     * settings item shows an interstitial only to free users. Every item, known or not, returns
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finishWithResult();
                finish();
                break;
            }
            case R.id.action_upgrade: {
                if (!SubscriptionHelper.isPremium()) {
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
                // Premium users fall through to the connected devices screen
            }
            case R.id.action_connected: {
                Intent intent = new Intent(this, ConnectedDeviceActivity.class);
                startActivity(intent);
                AdHelper.showInterstitialAd(MainActivity.this);
                break;
            }
            case R.id.action_settings: {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                if(!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(MainActivity.this);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Unregisters the preference listener and the Bluetooth receiver inside one try, because
     * unregisterReceiver throws if the receiver is not registered. Reconnection is then scheduled
     * from "connect_every", with "0" as both the stored default and the parse fallback.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            unregisterReceiver(stateReceiver);
        } catch (Exception ignored) {
        }
        ServiceIntent.scheduleReconnect(this, ServiceIntent.parseIntOr(prefs.getString("connect_every", "0"), "0"));
    }
    /**
     * Posted with a one-second delay by onCreate and onResume, so the connect options are added
     * after the preference fragment has been requested. onResume drops a post still pending, whose
     * content its own setContentView has replaced, so the options are added once.
     */
    Runnable refreshRunnable = () -> {
        showConnectOptions();
    };

    /**
     * Only request code 22, POST_NOTIFICATIONS, gets special handling. A grant logs an event and,
     * on API 34 and up, offers the full-screen-intent dialog when it is not yet allowed. A denial
     * logs a different event. An empty grantResults array, from a cancelled request, logs nothing.
     * permissionAsked is set and saved after any request code, including the bulk request with
     * code 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 22 && grantResults.length > 0) { // POST_NOTIFICATIONS
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsTracker.INSTANCE.logEvent(this.getBaseContext(), "bt_main_activity_perm_allow_clk");
                // Permission granted, now ask for full screen intent if Android 14+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (!notificationManager.canUseFullScreenIntent()) {
                        Function0<Unit> callback = new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                                        Uri.parse("package:" + getPackageName()));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                    startActivity(intent);
                                }
                                return null;
                            }
                        };
                        FullScreenIntentDialog dialog = new FullScreenIntentDialog(callback);
                        dialog.show(getSupportFragmentManager(), "");
                    }
                }
            } else {
                // Permission denied
                AnalyticsTracker.INSTANCE.logEvent(this.getBaseContext(), "bt_main_activity_dont_allow_clk");
            }
        }
        App.getSettings2().setPermissionAsked(true);
        App.getSettings2().save();
    }

    /**
     * Re-shows the general preferences when the host's xmlRes is pref_general, then wires
     * everything that onPause tears down. This includes the preference listener, the Bluetooth
     * ACTION_STATE_CHANGED receiver and the context menu. It also refreshes summaries, the theme
     * and the banner, and starts ServiceIntent with action "connect", ignoring any failure to
     * start it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(xmlRes != -1) {
            if(xmlRes == R.xml.pref_general) {
                showPreferenceFragment(R.xml.pref_general, App.getSettings2().isNightMode());
                App.getMainHandler().removeCallbacks(refreshRunnable);
                App.getMainHandler().postDelayed(refreshRunnable, 1000);
            }
        }
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        updateBluetoothToggle();
        updateSummaries();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, filter);
        registerForContextMenu(getListView());
        try {
            // upgradeMenuItem is still null when onResume runs before onCreateOptionsMenu. The
            // Throwable catch absorbs the resulting exception, and onCreateOptionsMenu sets
            // visibility itself later.
            if (SubscriptionHelper.isPremium()) {
                upgradeMenuItem.setVisible(false);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        applyThemeColors();
        Intent serviceIntent = new Intent(this, ServiceIntent.class);
        serviceIntent.putExtra("action", "connect");
        try {
            startService(serviceIntent);
        } catch (Exception ignored) {
        }
        setupAdBanner();
    }

    /**
     * Only the changed preference is refreshed, and findPreference returns null for keys that are
     * not on the current screen, which updatePreferenceSummary ignores. Values such as
     * "audio_notification" are shown under other keys, so their save methods call updateSummaries
     * directly.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updatePreferenceSummary(findPreference(key));
    }

    /**
     * Called once the host has loaded the preference tree, because findPreference returns null
     * before then. It first applies screenMode to a disabled adapter. It then attaches the premium
     * gates, the picker launchers and the navigation handlers, and finally refreshes every
     * summary. A click handler returning false lets the default click action run, and a change
     * handler returning false rejects the new value.
     */
    @Override
    public void onPreferencesReady() {
        try {
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                if (screenMode.equals("0")) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(enableBtIntent);
                } else if (screenMode.equals("1")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        bluetoothAdapter.enable();
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // For power_control and dock_control, free users get an ad but the click returns false, so
        // the list dialog still opens and any choice is accepted.
        ListPreference listPref = (ListPreference) findPreference("power_control");
        if(listPref != null) {
            listPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return false;
                }
            });
        }

        ListPreference listPref1 = (ListPreference) findPreference("dock_control");
        if(listPref1 != null) {
            listPref1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return false;
                }
            });
        }

        // For ring_control, the list still opens for free users, but the change handler rejects
        // their selection and opens the billing tutorial, so the stored value never changes.
        ListPreference listPref2 = (ListPreference) findPreference("ring_control");
        if(listPref2 != null) {
            listPref2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return false;
                }
            });
            listPref2.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!SubscriptionHelper.isPremium()) {
                        SubscriptionHelper.openBillingTutorial(MainActivity.this);
                        return false;
                    }
                    return true;
                }
            });
        }
        // device_connected and auto_device only show an ad to free users and always accept the new
        // value.
        CheckBoxPreference deviceConnected = (CheckBoxPreference) findPreference("device_connected");
        if(deviceConnected != null) {
            deviceConnected.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return true;
                }
            });
        }
        CheckBoxPreference autoDevice = (CheckBoxPreference) findPreference("auto_device");
        if(autoDevice != null) {
            autoDevice.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return true;
                }
            });
        }
        // bt_off_timeout and reconnect_after reject any edit from a free user and open the billing
        // tutorial instead.
        EditTextPreference btOffTimeout = (EditTextPreference) findPreference("bt_off_timeout");
        if(btOffTimeout != null) {
            btOffTimeout.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (!SubscriptionHelper.isPremium()) {
                        SubscriptionHelper.openBillingTutorial(MainActivity.this);
                        return false;
                    }
                    return true;
                }
            });
        }
        EditTextPreference reconnect = (EditTextPreference) findPreference("reconnect_after");
        if(reconnect != null) {
            reconnect.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (!SubscriptionHelper.isPremium()) {
                        SubscriptionHelper.openBillingTutorial(MainActivity.this);
                        return false;
                    }
                    return true;
                }
            });
        }
        CheckBoxPreference btOn = (CheckBoxPreference) findPreference("bluetooth_on");
        if(btOn != null) {
            btOn.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return true;
                }
            });
        }
        // Only switching smart_connect on is gated. A free user switching it off, with newValue
        // false, is accepted, so an enabled state can always be cleared.
        CheckBoxPreference smartConnect = (CheckBoxPreference) findPreference("smart_connect");
        if(smartConnect != null) {
            smartConnect.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!SubscriptionHelper.isPremium() && ((Boolean) newValue )) {
                        SubscriptionHelper.openBillingTutorial(MainActivity.this);
                        return false;
                    }
                    return true;
                }
            });
        }
        // pro_or_no is forced unchecked for free users when the screen is set up. Any change
        // attempt shows an ad, unchecks it again, opens the tutorial and rejects the value.
        CheckBoxPreference proOrNo = (CheckBoxPreference) findPreference("pro_or_no");
        if(proOrNo != null) {
            if(!SubscriptionHelper.isPremium()) {
                proOrNo.setChecked(false);
            }
            proOrNo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    if(!SubscriptionHelper.isPremium()) {
                        proOrNo.setChecked(false);
                        SubscriptionHelper.openBillingTutorial(MainActivity.this);
                        return false;
                    }
                    return true;
                }
            });
        }
        // For free users, power_event and device_disconnected are unchecked and get "(Only for
        // PRO)" appended to their titles. Every change attempt is rejected and opens the tutorial.
        CheckBoxPreference powerEvent = (CheckBoxPreference) findPreference("power_event");
        if(powerEvent != null) {
            if(!SubscriptionHelper.isPremium()) {
                powerEvent.setChecked(false);
                String summary = powerEvent.getTitle()+"(Only for PRO)";
                powerEvent.setTitle(summary);
            }
            powerEvent.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!SubscriptionHelper.isPremium()) {
                        powerEvent.setChecked(false);
                        SubscriptionHelper.openBillingTutorial(MainActivity.this);
                        return false;
                    }
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return true;
                }
            });
        }
        CheckBoxPreference deviceDisconnected = (CheckBoxPreference) findPreference("device_disconnected");
        if(deviceDisconnected != null) {
            if(!SubscriptionHelper.isPremium()) {
                deviceDisconnected.setChecked(false);
                String summary = deviceDisconnected.getTitle()+"(Only for PRO)";
                deviceDisconnected.setTitle(summary);
            }
            deviceDisconnected.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(!SubscriptionHelper.isPremium()) {
                        deviceDisconnected.setChecked(false);
                        SubscriptionHelper.openBillingTutorial(MainActivity.this);
                        return false;
                    }
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return true;
                }
            });
        }
        // Uses the Tasker flags cached by the last updateSummaries call. If Tasker is not
        // installed, the click does nothing beyond the ad. If the plugin is disabled, it starts
        // TaskerIntent.getExternalAccessPrefsIntent(). Otherwise it starts
        // TaskerIntent.getTaskSelectIntent() for result code 0, which saveTaskerTask handles.
        taskerPref = findPreference("taskerItem");
        if (taskerPref != null) {
            taskerPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    try {
                        if (taskerInstalled)
                            if (!taskerPluginEnabled) {
                                startActivity(TaskerIntent.getExternalAccessPrefsIntent());
                            } else startActivityForResult(TaskerIntent.getTaskSelectIntent(), 0);
                    } catch (Exception ignored) {
                    }
                    return true;
                }
            });
        }
        // Opens AlarmActivity for every user, with no ad or premium gate, and ignores launch
        // failures.
        alarmPref = findPreference("alarmItem");
        if (alarmPref != null) {
            alarmPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {
                    try {
                        startActivity(new Intent(MainActivity.this, AlarmActivity.class));
                    } catch (Exception ignored) {
                    }
                    return true;
                }
            });
        }
        // For premium users, targetPrefKey is set before AppChooser starts with code 3, so
        // onActivityResult stores the package under "app_disconnect_run". Free users see the ad
        // and the tutorial, and the click returns false. appItem below works the same for
        // "app_run", with the ad shown first.
        appDisconnectPref = findPreference("appDisconnectItem");
        if (appDisconnectPref != null) {
            if (!SubscriptionHelper.isPremium()) {
                String summary = appDisconnectPref.getTitle()+"(Only for PRO)";
                appDisconnectPref.setTitle(summary);
            }
            appDisconnectPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {
                    if (SubscriptionHelper.isPremium()) {
                        targetPrefKey = "app_disconnect_run";
                        Intent intent = new Intent(MainActivity.this, AppChooser.class);
                        startActivityForResult(intent, 3);
                        return true;
                    }
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    SubscriptionHelper.openBillingTutorial(MainActivity.this);
                    return false;
                }
            });
        }
        appRunPref = findPreference("appItem");
        if (appRunPref != null) {
            if (!SubscriptionHelper.isPremium()) {
                String summary = appRunPref.getTitle()+"(Only for PRO)";
                appRunPref.setTitle(summary);
            }
            appRunPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {

                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }

                    if (SubscriptionHelper.isPremium()) {
                        targetPrefKey = "app_run";
                        Intent intent = new Intent(MainActivity.this, AppChooser.class);
                        startActivityForResult(intent, 3);
                        return true;
                    }
                    SubscriptionHelper.openBillingTutorial(MainActivity.this);
                    return false;
                }
            });
        }
        // Opens the notification ringtone picker with the current sound preselected, or nothing
        // preselected when none is stored. The picked URI returns under request code 1.
        audioPref = findPreference("audioItem");
        if (audioPref != null) {
            audioPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    try {
                        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                        String existingValue = prefs.getString("audio_notification", null);
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingValue != null ? Uri.parse(existingValue) : null);
                        startActivityForResult(intent, 1);
                    } catch (Exception ignored) {
                    }
                    return true;
                }
            });
        }
        // Turns Bluetooth on when it is off and BLUETOOTH_CONNECT is granted (below S it does not
        // exist), without waiting for it to come up. It then starts ServiceIntent with action
        // "connect", the same request that onResume sends.
        connectDevicePref = findPreference("connectDevice");
        if (connectDevicePref != null) {
            connectDevicePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {

                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    if (!bluetoothAdapter.isEnabled()) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                            bluetoothAdapter.enable();
                        }
                    }
                    Intent serviceIntent = new Intent(MainActivity.this, ServiceIntent.class);
                    serviceIntent.putExtra("action", "connect");
                    startService(serviceIntent);
                    return true;
                }
            });
        }
        // Logs the click, enables Bluetooth under the same permission rule, then opens the system
        // Bluetooth settings. A device without that settings screen is ignored.
        btSettingsPref = findPreference("btSettings");
        if (btSettingsPref != null) {
            btSettingsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {

                    AnalyticsTracker.INSTANCE.logEvent(MainActivity.this.getBaseContext(), "bt_main_activity_paired_devices_clk");
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    if (!bluetoothAdapter.isEnabled()) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                            bluetoothAdapter.enable();
                        }
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                    return true;
                }
            });
        }
        shortcutDefaultPref = (CheckBoxPreference) findPreference("shortcut_default");
        // Clicking the advanced sub-screen re-applies the theme colours after 2000 ms on the main
        // handler, giving time for the sub-screen to appear before its colours are set.
        advancedScreen = (PreferenceScreen) findPreference("advanced_options");
        if (advancedScreen != null) {
            advancedScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    App.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyThemeColors();
                        }
                    }, 2000);
                    return true;
                }
            });
        }
        // Passes the current device list and profiles (default "2") to DevicesActivity and starts
        // it with code 2. Unknown devices are enabled with "1" in normal use. From a shortcut or
        // Tasker edit, they are enabled only while no list is stored. For example, fromTaskerEdit
        // with a stored list sends "0".
        devicesPref = findPreference("devices_list");
        if (devicesPref != null) {

            devicesPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p1) {

                    Intent intent = new Intent(MainActivity.this, DevicesActivity.class);
                    String devicesList = prefs.getString("devices_list", null);
                    intent.putExtra(DevicesActivity.EXTRA_DEVICES_DATA, devicesList);
                    intent.putExtra(DevicesActivity.EXTRA_DEVICES_PROFILES, prefs.getString("profiles_list", MainActivity.defaultProfilesList));
                    intent.putExtra(DevicesActivity.EXTRA_ENABLE_UNKNOWN, fromShortcutCreate || fromTaskerEdit ? devicesList == null ? "1" : "0" : "1");
                    startActivityForResult(intent, 2);
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return true;
                }
            });
        }

        // Opens the profile dialog with the stored selection. The commit runs in the callback
        // Runnable, so profiles_list changes only when ProfileSelection invokes it. The ad request
        // follows right after the dialog is opened, not after a choice is made.
        profilesPref = findPreference("profiles_list");
        if (profilesPref != null) {
            profilesPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference p1) {

                    AnalyticsTracker.INSTANCE.logEvent(MainActivity.this.getBaseContext(), "bt_main_activity_profiles_clk");
                    ProfileSelection selection = new ProfileSelection();
                    selection.showSelectionDialog(MainActivity.this,
                            prefs.getString("profiles_list", MainActivity.defaultProfilesList),
                            new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("profiles_list", selection.getSelectionBuffer());
                                    editor.commit();
                                }
                            });
                    if(!SubscriptionHelper.isPremium()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    return true;
                }
            });
        }

        // This runs last so that devicesPref and shortcutDefaultPref are already set. Refreshing
        // "shortcut_default" calls updateBluetoothToggle, which needs both.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            updatePreferenceSummaries(getPreferenceScreen().getPreference(i));
        }
    }


    /**
     * Any Bluetooth on or off transition re-evaluates the devices preference. The receiver is
     * registered only between onResume and onPause.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBluetoothToggle();
        }
    };
    /**
     * Used only for the bulk permission request in onCreate. onRequestPermissionsResult does
     * nothing specific for this code beyond setting permissionAsked.
     */
    int permissionRequestCode = 1;

    /**
     * Field initialisers run when the activity is constructed, so this array is ready before
     * onCreate uses it. hasPermissions requires every entry, and if any is missing the whole array
     * is requested again.
     */
    String[] requiredPermissions = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.READ_PHONE_STATE,
    };
}
