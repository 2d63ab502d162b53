/*
 * Robolectric tests for MainActivity as a preference screen backed by the default
 * SharedPreferences. Each test starts the activity, clicks preference rows or menu items through
 * helpers, and checks what was saved, which screen was started or what result was set. setUp
 * registers the Firebase init provider and turns the adapter on before any activity exists.
 * Premium set through App.getSettings2() decides whether locked items open the paywall. Where it
 * is set matters, because the screen's start-up derives premium from subscriptions.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bluetooth.mobile.connect.goodpositivemole.AppChooser;
import com.bluetooth.mobile.connect.goodpositivemole.DevicesActivity;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.ui.alarm.AlarmActivity;
import com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions.BillingTutorialActivity;
import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.provider.FirebaseInitProvider;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The default shared preferences of the test application; the screen's preferences store their
     * values there, so the tests read them back from here.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "com.bluetooth.mobile.connect.goodpositivemole.firebaseinitprovider");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup takes the activity through resume; idle runs the work posted during start-up before
     * the test clicks anything.
     */
    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Clicks the row of the preference with this key in the screen's list. */
    private static void click(MainActivity activity, String key) {
        // Finds the row whose adapter item is the very Preference object for the key and clicks it
        // by position with a null view; the test fails if no row holds it.
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no row for " + key);
    }

    private static void assertStarted(Activity activity, Class<?> screen) {
        // assertNotNull gives a clear failure when nothing was started, before the component is
        // read.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void listChoiceIsSavedAndShownAsSummary() {
        MainActivity activity = start();
        click(activity, "power_control");
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 in the list dialog is saved as "1" with the summary "Turn Bluetooth on", so both
        // the entry value and its label are checked.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", prefs.getString("power_control", null));
        assertEquals("Turn Bluetooth on", activity.findPreference("power_control").getSummary().toString());
    }

    @Test
    public void lockedPreferenceIsRefusedForFreeUserWithPaywall() {
        MainActivity activity = start();
        // For a free user smart_connect is locked: the click opens the billing screen with the
        // in-app open type, and both the checkbox and the stored value stay false.
        click(activity, "smart_connect");

        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingTutorialActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(BillingTutorialActivity.OPEN_IN_APP_EXTRA, paywall.getStringExtra(BillingTutorialActivity.OPEN_TYPE_EXTRA));
        assertFalse(((CheckBoxPreference) activity.findPreference("smart_connect")).isChecked());
        assertFalse(prefs.getBoolean("smart_connect", false));
    }

    @Test
    public void devicesListResultIsStored() {
        prefs.edit().putBoolean("shortcut_default", false).commit();
        MainActivity activity = start();
        click(activity, "devices_list");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra(DevicesActivity.EXTRA_DEVICES_PROFILES));
        // receiveResult hands an OK result to the activity, and the returned string becomes the
        // stored devices_list value as it is.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(DevicesActivity.EXTRA_DEVICES_RESULT, "stored devices"));
        assertEquals("stored devices", prefs.getString("devices_list", null));
    }

    /**
     * Depth first; a matching view counts as one and its children are not searched, so a match
     * nested inside another match is not counted.
     */
    private static int count(View view, Predicate<View> match) {
        if (match.test(view)) return 1;
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += count(((ViewGroup) view).getChildAt(i), match);
        }
        return count;
    }

    @Test
    public void freeUserSurvivesResumesAndReturnFromDevicesWithOneBannerAndOneConnectPanel() {
        prefs.edit().putBoolean("shortcut_default", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        // Two pause and resume cycles check that repeated resumes add no second banner or connect
        // panel.
        controller.pause().resume().pause().resume();
        // Each resume may ask for Bluetooth or its permissions again; the devices list comes next.
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The drain above empties the queue, so the next started intent comes from this click.
        click(activity, "devices_list");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicesActivity.class.getName(), started.getComponent().getClassName());
        // The result arrives while the activity is paused and resume follows, as on returning from
        // the devices screen.
        controller.pause();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(DevicesActivity.EXTRA_DEVICES_RESULT, "returned devices"));
        controller.resume();
        // Past the one-second post that adds the connect panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("returned devices", prefs.getString("devices_list", null));
        View window = activity.getWindow().getDecorView();
        // The whole decor view is searched, so exactly one ad view and one find-device button must
        // exist after all the resumes.
        assertEquals(1, count(window, view -> view instanceof MaxAdView));
        assertEquals(1, count(window, view -> view.getId() == R.id.findDeviceButton));
    }

    @Test
    public void premiumUserPicksTheAppToStartOnConnect() {
        ComponentName music = new ComponentName("com.example.music", "com.example.music.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A launcher app labelled "Music" is registered with a MAIN/LAUNCHER filter, so it appears
        // among the apps the chooser offers.
        packages.addActivityIfNotPresent(music).nonLocalizedLabel = "Music";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(music, launcher);
        MainActivity activity = start();
        // After the start, which derives premium from the (here unpaid) subscriptions.
        App.getSettings2().setPremium(true);
        click(activity, "appItem");

        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The chooser is built from the intent MainActivity started. Its content root's first
        // child is the app list, and rows are matched by their text. The chooser's result code and
        // intent are then handed back, and the package name is stored as app_run and shown as the
        // summary.
        AppChooser chooser = Robolectric.buildActivity(AppChooser.class, pick).setup().get();
        ListView apps = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < apps.getCount(); i++) {
            if ("Music".contentEquals((CharSequence) apps.getItemAtPosition(i))) apps.performItemClick(null, i, i);
        }
        shadowOf(activity).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        assertEquals("com.example.music", prefs.getString("app_run", null));
        assertEquals("com.example.music", activity.findPreference("appItem").getSummary().toString());
    }

    @Test
    public void laterLaunchWithoutSubscriptionClearsPremiumAndOpensOnLaunchPaywall() throws InterruptedException {
        App.getSettings2().setPremium(true);
        // Saving and rerunning the application's onCreate reloads premium from storage. The loop
        // polls up to 500 times, 10 ms apart (about 5 seconds), and skips other started screens
        // until the billing screen appears; paywall stays null if it never does.
        App.getSettings2().save();
        // The next launch: the application starts again and reloads the stored settings.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity activity = start();

        Intent paywall = null;
        for (int i = 0; i < 500 && paywall == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && BillingTutorialActivity.class.getName().equals(next.getComponent().getClassName())) paywall = next;
        }
        assertEquals(BillingTutorialActivity.OPEN_ON_LAUNCH_EXTRA, paywall.getStringExtra(BillingTutorialActivity.OPEN_TYPE_EXTRA));
        assertFalse(App.getSettings2().isPremium());
    }

    @Test
    public void optionsMenuAndAlarmItemOpenTheirScreens() {
        MainActivity activity = start();

        // Each menu item starts its screen. The alarm preference's click listener is called
        // directly and must start AlarmActivity.
        shadowOf(activity).clickMenuItem(R.id.action_connected);
        assertStarted(activity, ConnectedDeviceActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertStarted(activity, SettingsActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_upgrade);
        assertStarted(activity, BillingTutorialActivity.class);
        android.preference.Preference alarm = activity.findPreference("alarmItem");
        alarm.getOnPreferenceClickListener().onPreferenceClick(alarm);
        assertStarted(activity, AlarmActivity.class);
    }

    @Test
    public void shortcutAndTaskerEditReturnTheirResultOnBack() {
        MainActivity shortcut = start(new Intent(Intent.ACTION_CREATE_SHORTCUT));
        // onKeyDown is called directly with a back key-down event; it sets the result instead of
        // going through normal dispatch.
        shortcut.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(Activity.RESULT_OK, shadowOf(shortcut).getResultCode());
        Intent result = shadowOf(shortcut).getResultIntent();
        // The shortcut result carries a launch intent with the app's SHORTCUT action, a non-null
        // extras string and the app name as its label.
        Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.bluetooth.mobile.connect.goodpositivemole.SHORTCUT", launch.getAction());
        assertNotNull(launch.getStringExtra("org.example.bt.shortcut.extras"));
        assertEquals(shortcut.getString(R.string.app_name), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // Started with the plugin edit-setting action, back returns a bundle whose tasker_method
        // is "CONNECT".
        MainActivity tasker = start(new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING"));
        tasker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        Bundle bundle = shadowOf(tasker).getResultIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        assertEquals("CONNECT", bundle.getString("tasker_method"));
    }
}
