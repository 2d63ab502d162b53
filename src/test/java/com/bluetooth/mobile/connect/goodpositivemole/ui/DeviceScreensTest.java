/*
 * Robolectric tests for the device screens: the paired list, the find-device card, the scan
 * results and the recommendations. setUp grants the Bluetooth and location permissions, runs
 * initAppLovin, turns the default adapter on and creates two bonded devices. Each test then seeds
 * the bonded set or sends broadcasts around opening a screen. The helpers idle the main looper
 * after opening, lay a RecyclerView out at 1080×1920 so its rows have view holders, and consume
 * started intents one at a time, so navigation is asserted step by step. Settings stored through
 * App.getSettings2() choose the theme, premium and ad cases.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions.BillingTutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

import dialog.InfoDialog;
import dialogs.BondDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * Rebuilt by setUp for every test; headphones and speaker are remote devices of this adapter
     * that start out bonded.
     */
    private BluetoothAdapter adapter;
    private BluetoothDevice headphones;
    private BluetoothDevice speaker;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        ((App) RuntimeEnvironment.getApplication()).initAppLovin(); // as Splash does
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        headphones = device("00:11:22:33:44:55", "Headphones");
        speaker = device("00:11:22:33:44:66", "Speaker");
    }

    /**
     * The shadow gives the device a name and BOND_BONDED. setCreatedBond(true) makes a later
     * createBond() call report success, which the scan test's connect step uses.
     */
    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        return device;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through resume; idle then runs work posted during start-up, such as
     * list submissions, before the test inspects the views.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /**
     * Without a measure and layout pass the RecyclerView creates no view holders. An off-screen or
     * missing position makes findViewHolderForAdapterPosition return null, and reading itemView
     * then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out and taps the row at position, as a user would. */
    private static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /**
     * Lays the list out again and reads the radio button of one row; the paired-list test uses it
     * to show that tapping row 0 checks only that row.
     */
    private static boolean radioChecked(RecyclerView list, int position) {
        return ((RadioButton) row(list, position).findViewById(R.id.itemRadioButton)).isChecked();
    }

    /** ListAdapter diffs a changed list on its own thread, then updates on the main looper. */
    private static void awaitCount(RecyclerView list, int count) throws InterruptedException {
        // Polls up to 3000 times, 10 ms apart (about 30 seconds), idling each time so the diff
        // result posted back is applied; the assertion then reports the last count if it never
        // matched.
        for (int i = 0; i < 3000 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /**
     * Consumes one recorded started intent and checks its explicit component; when nothing was
     * started, intent is null and the check throws instead of failing an assertion. The intent is
     * returned so callers can check flags.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A card that resets the task starts a fresh MainActivity, then its target over it (newest first here). */
    private static void assertTaskResetThen(Activity activity, Class<?> target) {
        next(activity, target);
        // Masking keeps only the two flags of interest, so other flags on the intent don't matter,
        // but both must be set.
        int flags = next(activity, MainActivity.class).getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Idles first because a DialogFragment's show commits asynchronously; any fragment of the
     * given type then counts.
     */
    private static boolean shows(AppCompatActivity activity, Class<? extends Fragment> dialog) {
        idle();
        return activity.getSupportFragmentManager().getFragments().stream().anyMatch(dialog::isInstance);
    }

    @Test
    public void pairedListUnpairsTheSelectedDeviceAndItsCardsAndMenuLeadOn() throws InterruptedException {
        // The later bond-state check shows that row 0 is the headphones, the first device in this
        // set.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headphones, speaker)));
        ConnectedDeviceActivity activity = open(ConnectedDeviceActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.textEmpty).getVisibility());

        tapRow(list, 0);
        assertTrue(radioChecked(list, 0));
        assertFalse(radioChecked(list, 1));
        // textFirst acts on the checked row, so the headphones' bond state drops to BOND_NONE.
        activity.findViewById(R.id.textFirst).performClick();
        assertEquals(BluetoothDevice.BOND_NONE, headphones.getBondState());
        // The headphones also leave the adapter's bonded set. 300 ms of looper time then runs
        // delayed refresh work, and awaitCount waits for the list diff to shrink the list to one
        // row.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(speaker)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        awaitCount(list, 1);

        // Both cards start their target over a fresh MainActivity; the two menu items start their
        // screens directly.
        activity.findViewById(R.id.cardFirst).performClick();
        assertTaskResetThen(activity, FindDeviceActivity.class);
        activity.findViewById(R.id.cardView).performClick();
        assertTaskResetThen(activity, ManualActivity.class);
        shadowOf(activity).clickMenuItem(R.id.app_settings_id);
        next(activity, SettingsActivity.class);
        shadowOf(activity).clickMenuItem(R.id.remove_ads_action_id);
        next(activity, BillingTutorialActivity.class);
    }

    @Test
    public void findDeviceCardFollowsTheAdapterState() {
        FindDeviceActivity activity = open(FindDeviceActivity.class);
        TextView status = activity.findViewById(R.id.textStatus);
        View button = activity.findViewById(R.id.buttonFirst);
        // The adapter is on from setUp, so the status starts with the on text.
        assertEquals(activity.getString(R.string.find_device_bt_on), status.getText().toString());
        LocationManager location = activity.getSystemService(LocationManager.class);

        // With location on, the button moves on to the details screen; with location off, the same
        // tap shows an InfoDialog instead.
        shadowOf(location).setLocationEnabled(true);
        button.performClick();
        next(activity, FindDeviceDetailsActivity.class);
        shadowOf(location).setLocationEnabled(false);
        button.performClick();
        assertTrue(shows(activity, InfoDialog.class));

        // The STATE_OFF broadcast is delivered on the main looper, hence the idle, and it switches
        // the status text and colour; the button then opens the system Bluetooth settings action.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertEquals(activity.getString(R.string.find_device_bt_off), status.getText().toString());
        assertEquals(activity.getColor(R.color.find_device_off_text), status.getCurrentTextColor());
        button.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The menu is inflated into a RoboMenu by hand; for a free user the ad item shows and the
        // pro item is hidden.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_ad).isVisible());
        assertFalse(menu.findItem(R.id.action_pro).isVisible());
    }

    @Test
    public void belowAndroid12TheScreensNeedOnlyLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headphones)));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to R with both Bluetooth runtime permissions denied, so the paired
        // list and the scan must work with location alone; the finally block restores the real
        // value because the field is static.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            RecyclerView paired = open(ConnectedDeviceActivity.class).findViewById(R.id.recyclerView);
            assertEquals(1, paired.getAdapter().getItemCount());
            FindDeviceActivity activity = open(FindDeviceActivity.class);
            shadowOf(activity.getSystemService(LocationManager.class)).setLocationEnabled(true);
            activity.findViewById(R.id.buttonFirst).performClick();
            next(activity, FindDeviceDetailsActivity.class);
            open(FindDeviceDetailsActivity.class);
            // Opening the details screen starts discovery on the adapter, with no Bluetooth scan
            // permission granted.
            assertTrue(adapter.isDiscovering());

            activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
            idle();
            activity.findViewById(R.id.buttonFirst).performClick();
            assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            // Once the adapter itself is disabled, a freshly opened card also sends the button to
            // Bluetooth settings, without any broadcast.
            shadowOf(adapter).setEnabled(false);
            FindDeviceActivity off = open(FindDeviceActivity.class);
            off.findViewById(R.id.buttonFirst).performClick();
            assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void themeColoursFollowTheStoredThemeAndMode() {
        // Theme 9 in mode 1 gives the card screen dark_mode_background_9_color; the details screen
        // is expected to show main_background_dark_theme_10 for the same settings.
        App.getSettings2().setThemeId(9);
        App.getSettings2().setMode(1);
        ActivityController<FindDeviceActivity> controller = Robolectric.buildActivity(FindDeviceActivity.class).setup();
        FindDeviceActivity activity = controller.get();
        assertEquals(activity.getColor(R.color.dark_mode_background_9_color), activity.getWindow().getStatusBarColor());
        FindDeviceDetailsActivity details = open(FindDeviceDetailsActivity.class);
        assertEquals(details.getColor(R.color.main_background_dark_theme_10), details.getWindow().getStatusBarColor());

        App.getSettings2().setThemeId(0);
        App.getSettings2().setMode(0);
        // Pausing and resuming the same activity picks up theme 0 and mode 0, so the colours are
        // re-read on resume without re-creating the activity.
        controller.pause().resume();
        assertEquals(activity.getColor(R.color.light_mode_background_0_color), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void bannerIsAddedForFreeUsersOnly() {
        // A free user's frame gets one child, taken as the banner; when premium is set before
        // opening, the frame stays empty.
        FrameLayout free = open(FindDeviceActivity.class).findViewById(R.id.frameLayout);
        assertEquals(1, free.getChildCount());

        App.getSettings2().setPremium(true);
        FrameLayout premium = open(FindDeviceActivity.class).findViewById(R.id.frameLayout);
        assertEquals(0, premium.getChildCount());
    }

    @Test
    public void scanListsFoundDevicesAndConnectBondsTheSelectedOne() {
        // The headphones start unbonded. Three ACTION_FOUND broadcasts report them twice, yet the
        // list ends with two rows, so a repeat find adds no row; DISCOVERY_FINISHED reveals
        // layoutSecond.
        shadowOf(headphones).setBondState(BluetoothDevice.BOND_NONE);
        FindDeviceDetailsActivity activity = open(FindDeviceDetailsActivity.class);
        assertTrue(adapter.isDiscovering());
        for (BluetoothDevice found : Arrays.asList(headphones, speaker, headphones)) {
            activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSecond).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, 0);
        // Connecting the tapped row bonds the headphones through createBond and shows a
        // BondDialog.
        activity.findViewById(R.id.textFirst).performClick();
        assertEquals(BluetoothDevice.BOND_BONDED, headphones.getBondState());
        assertTrue(shows(activity, BondDialog.class));

        activity.findViewById(R.id.cardView).performClick();
        assertTaskResetThen(activity, ManualActivity.class);
    }

    @Test
    public void recommendationRowsOpenFindDeviceAndManual() {
        RecommendationsActivity activity = open(RecommendationsActivity.class);
        // The first footer row opens the find-device card and finishes this screen; the second row
        // then opens the manual.
        activity.findViewById(R.id.footerFirstRow).performClick();
        next(activity, FindDeviceActivity.class);
        assertTrue(activity.isFinishing());
        activity.findViewById(R.id.footerSecondRow).performClick();
        next(activity, ManualActivity.class);
    }
}
