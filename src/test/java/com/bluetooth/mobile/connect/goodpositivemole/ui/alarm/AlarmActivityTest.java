/*
 * Robolectric tests of the alarm screen's two navigation destinations. @Before stores an alarm at
 * 8:15 PM named Gym with Monday on, then starts the activity, so the launch screen has data to
 * show. The helpers read the current NavController destination, a view's text and its text colour.
 * Taps on debounced views first move the fake clock a second ahead. The tests check the stored
 * alarm is shown, that saving edits updates both preferences and the launch screen, and that
 * cancelling discards changes.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.bluetooth.AnalyticsLogger;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    private AlarmActivity activity;

    @Before
    public void start() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        AnalyticsLogger.savePreference(context, "ALARM_HOUR", "8");
        AnalyticsLogger.savePreference(context, "ALARM_MIN", "15");
        AnalyticsLogger.savePreference(context, "AP_MP", "PM");
        AnalyticsLogger.savePreference(context, "ALARM_NAME", "Gym");
        AnalyticsLogger.savePreference(context, "ALARM_MONDAY", true);
        activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        // The idle lets the navigation host settle on its start destination before the tests query
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Debounced views ignore a tap that follows the last one within 600 ms. */
    private void tap(int id) {
        // Moving the clock 1 second ahead clears the 600 ms window, so consecutive taps in one
        // test are never dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int destination() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int colour(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void launchShowsStoredAlarmAndItsCheckboxSavesEnabled() {
        assertEquals(R.id.alarmLaunchFragment, destination());
        // Hour 8, minute 15 and PM are shown as 8:15pm, with the hour unpadded, minutes in two
        // digits and a lowercase suffix.
        assertEquals("8:15pm", text(R.id.tvTime));
        // A day that is on is drawn black and a day that is off uses the disable colour.
        assertEquals(activity.getColor(R.color.black), colour(R.id.tvMonday));
        assertEquals(activity.getColor(R.color.disable), colour(R.id.tvSunday));

        activity.findViewById(R.id.checkBox).performClick();
        // A single checkbox click must store ALARM_ENABLED as true.
        assertTrue(AnalyticsLogger.getPreferenceBoolean(activity, "ALARM_ENABLED"));
    }

    @Test
    public void savedEditsShowOnTheLaunchScreenAndCancelKeepsThem() {
        tap(R.id.clRoot);
        assertEquals(R.id.alarmSetupFragment, destination());
        assertEquals("Gym", text(R.id.etAlarmName));

        ((EditText) activity.findViewById(R.id.etAlarmName)).setText("Run");
        ((EditText) activity.findViewById(R.id.etAlarmDesc)).setText("Park");
        // Sunday is turned on and Monday is turned off, which the launch screen must show after
        // saving.
        activity.findViewById(R.id.tvSunday).performClick();
        activity.findViewById(R.id.tvMonday).performClick();
        activity.findViewById(R.id.tvHour).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime uses a 24-hour hour, so 6 and 5 mean 6:05 in the morning, shown below as
        // 6:05am with the minute padded.
        picker.updateTime(6, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(R.id.btnSave);

        assertEquals(R.id.alarmLaunchFragment, destination());
        assertEquals("6:05am", text(R.id.tvTime));
        assertEquals(activity.getColor(R.color.black), colour(R.id.tvSunday));
        assertEquals(activity.getColor(R.color.disable), colour(R.id.tvMonday));
        assertEquals("Run", AnalyticsLogger.getPreferenceText(activity, "ALARM_NAME"));
        assertEquals("Park", AnalyticsLogger.getPreferenceText(activity, "ALARM_DESC"));

        // llRoot reopens the setup screen with the saved values.
        tap(R.id.llRoot);
        ((EditText) activity.findViewById(R.id.etAlarmName)).setText("Swim");
        activity.findViewById(R.id.tvMonday).performClick();
        // Cancel must leave the stored name as Run and Monday off, discarding both the name edit
        // and the day toggle.
        tap(R.id.btnCancel);

        assertEquals(R.id.alarmLaunchFragment, destination());
        assertEquals("Run", AnalyticsLogger.getPreferenceText(activity, "ALARM_NAME"));
        assertEquals(activity.getColor(R.color.disable), colour(R.id.tvMonday));
    }
}
