/*
 * Robolectric tests walk the manual connection flow one screen at a time. Each test starts the
 * next screen itself from the intent the previous screen tried to launch, so the target class and
 * typeId extra are checked at every hop. The helpers start an activity and drain the main looper,
 * read a TextView, click a RecyclerView row, and compare an intent's target class. The first test
 * covers Bluetooth on, all four types and the loader's two exits. The second covers the next
 * controls doing nothing without a choice, and the third covers Bluetooth off and the state
 * receiver's lifetime.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ManualWalkThroughTest {

    /**
     * setup() runs create, start and resume. The extra idle runs anything those callbacks posted,
     * so the views are settled before a test reads them. A null intent is allowed and is used when
     * no extras matter.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The most recently started activity's intent (Robolectric hands them back last first). */
    private static Intent next(Activity activity) {
        // Each call removes the intent it returns and gives null when none is left. Two calls
        // after one click therefore read two different launches, and a null result proves nothing
        // was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private static void pick(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the position must
        // be one already on screen or this throws a NullPointerException. The idle lets whatever
        // the click posted run before the caller continues.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertStarts(Class<?> type, Intent intent) {
        // Only the component's class name is compared. An implicit intent, such as a settings
        // action, has no component and would throw here, so those intents are checked through
        // getAction instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void userWalksFromBluetoothOnThroughEachTypeToTheLoaderAndItsTwoButtons() {
        // The enabled adapter makes ManualActivity show sr2 and makes its first button open the
        // chooser, not the Bluetooth settings.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ManualActivity manual = start(ManualActivity.class, null);
        assertEquals(manual.getString(R.string.sr2), text(manual, R.id.textStatus));
        manual.findViewById(R.id.buttonFirst).performClick();
        // This one chooser intent is reused to build a fresh chooser on every pass, so each type
        // starts from an unselected list.
        Intent choose = next(manual);
        assertStarts(ManualChooseActivity.class, choose);

        int[] texts = {R.string.manual_hdd_text, R.string.manual_odd_text, R.string.manual_pc_text, R.string.manual_phone_text};
        int[] buttons = {R.string.manual_hdd_button, R.string.manual_odd_button, R.string.manual_pc_button, R.string.manual_phone_button};
        // loader keeps the intent from the last pass, so the status bar check and the loader steps
        // below all run with typeId 4.
        Intent loader = null;
        // type runs from 1 to 4 while rows and arrays are 0-based. For example, type 3 picks row
        // 2, expects typeId 3, and reads the pc strings at index 2.
        for (int type = 1; type <= 4; type++) {
            ManualChooseActivity chooser = start(ManualChooseActivity.class, choose);
            pick(chooser, R.id.recyclerPanelList, type - 1);
            chooser.findViewById(R.id.textFirst).performClick();
            Intent details = next(chooser);
            assertStarts(ManualDetailsActivity.class, details);
            // The default 0 means a missing extra fails the check instead of matching by accident.
            assertEquals(type, details.getIntExtra("typeId", 0));

            ManualDetailsActivity detailsScreen = start(ManualDetailsActivity.class, details);
            assertEquals(detailsScreen.getString(texts[type - 1]), text(detailsScreen, R.id.titleText));
            assertEquals(detailsScreen.getString(buttons[type - 1]), text(detailsScreen, R.id.button));
            detailsScreen.findViewById(R.id.button).performClick();
            loader = next(detailsScreen);
            assertStarts(ManualLoaderActivity.class, loader);
            assertEquals(type, loader.getIntExtra("typeId", 0));
        }
        // Theme 0 in light mode: the bar takes the pinned numeric colour.
        assertEquals(manual.getColor(R.color.light_mode_background_0_color), start(ManualDetailsActivity.class, loader).getWindow().getStatusBarColor());

        ManualLoaderActivity loading = start(ManualLoaderActivity.class, loader);
        assertEquals(loading.getString(R.string.oxygen_manual), text(loading, R.id.listTitleText));
        assertEquals(View.VISIBLE, loading.findViewById(R.id.topLayout).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.bottomLayout).getVisibility());
        // Advancing the fake clock by 20 seconds runs the loader's delayed work, which swaps the
        // top loading layout for the bottom results layout.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.GONE, loading.findViewById(R.id.topLayout).getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(3, ((RecyclerView) loading.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Row 1 is picked first, and then the footer starts two activities.
        // ConnectedDeviceActivity is read first and MainActivity second, in the order next yields
        // them.
        pick(loading, R.id.recyclerView, 1);
        loading.findViewById(R.id.footerText).performClick();
        assertStarts(ConnectedDeviceActivity.class, next(loading));
        Intent main = next(loading);
        assertStarts(MainActivity.class, main);
        // The flags must equal exactly new task plus clear task, so any other flag added to this
        // intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());

        // A fresh loader from the same intent tests the first card on its own, without the row
        // choice made above.
        ManualLoaderActivity again = start(ManualLoaderActivity.class, loader);
        again.findViewById(R.id.firstCard).performClick();
        assertStarts(RecommendationsActivity.class, next(again));
        assertStarts(MainActivity.class, next(again));
    }

    @Test
    public void anUnselectedChoiceLeavesTheNextButtonInert() {
        // With a null intent and no row picked, the next text must not start anything.
        ManualChooseActivity chooser = start(ManualChooseActivity.class, null);
        chooser.findViewById(R.id.textFirst).performClick();
        assertNull(next(chooser));
        pick(chooser, R.id.recyclerPanelList, 2);
        pick(chooser, R.id.recyclerPanelList, 2); // the same row again clears the choice
        chooser.findViewById(R.id.textFirst).performClick();
        assertNull(next(chooser));

        // The loader gets typeId 1 but no row is picked after loading, so the footer must stay
        // inert.
        ManualLoaderActivity loading = start(ManualLoaderActivity.class, new Intent().putExtra("typeId", 1));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        loading.findViewById(R.id.footerText).performClick();
        assertNull(next(loading));
    }

    @Test
    public void bluetoothOffOpensItsSettingsAndTheLabelFollowsTheStateUntilTheScreenGoes() {
        // The controller is kept so the test can drive pause, stop and destroy later. The adapter
        // shadow is not enabled here, so the screen starts in the off state.
        ActivityController<ManualActivity> controller = Robolectric.buildActivity(ManualActivity.class).setup();
        ManualActivity manual = controller.get();
        assertEquals(manual.getString(R.string.sr1), text(manual, R.id.textStatus));
        manual.findViewById(R.id.buttonFirst).performClick();
        // With Bluetooth off, the button opens the system Bluetooth settings action instead of the
        // chooser.
        assertEquals("android.settings.BLUETOOTH_SETTINGS", next(manual).getAction());

        // The STATE_ON broadcast alone, delivered by the idle, must flip the label and the button.
        // This shows a receiver is registered while the screen is live, and the adapter shadow is
        // never touched.
        manual.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(getMainLooper()).idle();
        assertEquals(manual.getString(R.string.sr2), text(manual, R.id.textStatus));
        manual.findViewById(R.id.buttonFirst).performClick();
        assertStarts(ManualChooseActivity.class, next(manual));

        // After destroy, no registered receiver may be a BluetoothStateReceiver, so the screen
        // must unregister it during teardown.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof BluetoothStateReceiver));
    }
}
