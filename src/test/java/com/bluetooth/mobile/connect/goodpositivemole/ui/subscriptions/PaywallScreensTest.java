/*
 * Runs one check per row of screens(); ParameterizedRobolectricTestRunner builds a test instance
 * for each row. Each run opens its screen twice. The first copy only shows that its close view
 * finishes it. The second waits in await for the billing answer. It then expects a toast and
 * finish for OfferActivity and SubscriptionsActivity, and a snackbar whose action finishes the
 * screen for every other screen.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Each paywall screen started by an explicit intent: it shows its loading state, takes its error
 * path when billing answers unpaid, and its close button closes it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PaywallScreensTest {
    /**
     * Marks a row with no loading view to check; resource ids are never 0, so it cannot clash with
     * a real id.
     */
    private static final int NONE = 0;

    /**
     * {0} names each run after its first parameter, the activity class, so a failure points at its
     * screen.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row must follow the constructor's order: screen class, loading view id or NONE,
        // then close view id.
        return Arrays.asList(new Object[][] {
                {OfferActivity.class, NONE, R.id.cardFooterText},
                {SubscriptionsActivity.class, NONE, R.id.closeButton},
                {TrialActivityBeforeTutorial.class, R.id.secondLayout, R.id.firstTextView},
                {TrialActivityBeforeTutorialTest1.class, R.id.secondLayout, R.id.firstTextView},
                {TrialActivityBeforeTutorialTest2.class, R.id.firstLayout, R.id.firstTextView},
                {TrialActivityBeforeTutorialTest3.class, R.id.layout, R.id.footer},
                {TrialActivityBeforeTutorialTest8.class, R.id.layout, R.id.note},
                {TrialActivityBeforeTutorialTest9.class, R.id.layout, R.id.icon_three},
                {TrialActivityBeforeTutorialTest9_1.class, R.id.layout, R.id.note},
                {TrialActivityBeforeTutorialTest10.class, R.id.firstLayout, R.id.firstTextView},
        });
    }

    private final Class<? extends Activity> screen;
    private final int loadingId;
    private final int closeId;

    public PaywallScreensTest(Class<? extends Activity> screen, int loadingId, int closeId) {
        this.screen = screen;
        this.loadingId = loadingId;
        this.closeId = closeId;
    }

    @Test
    public void closesAndTakesTheUnpaidErrorPath() {
        // A separate instance is closed first, so the error path below runs on a screen that has
        // not been clicked.
        Activity closed = Robolectric.buildActivity(screen).setup().get();
        closed.findViewById(closeId).performClick();
        assertTrue("close button", closed.isFinishing());

        Activity activity = Robolectric.buildActivity(screen).setup().get();
        if (loadingId != NONE) {
            // Checked right after setup, before await idles the main looper and lets the billing
            // answer run.
            assertEquals(View.VISIBLE, activity.findViewById(loadingId).getVisibility());
        }
        // Only these two screens are expected to toast; every other row goes on to the snackbar
        // path.
        if (screen == OfferActivity.class || screen == SubscriptionsActivity.class) {
            // Toast and close.
            await(activity::isFinishing);
            assertEquals("Error internet connection", ShadowToast.getTextOfLatestToast());
            return;
        }
        // An indefinite snackbar whose action closes the screen; the loading state stays.
        await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(text.getText().toString().startsWith("Purchase failed"));
        if (loadingId != NONE) {
            assertEquals(View.VISIBLE, activity.findViewById(loadingId).getVisibility());
        }
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Runs the main looper until the billing answer, which comes from another thread, has landed. */
    private static void await(BooleanSupplier done) {
        // At most 3000 passes with a 10 ms sleep each, about 30 s plus idling. Each pass idles the
        // main looper first, so callbacks posted from the billing thread run before done is asked
        // again.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Sleep clears the interrupt flag when it throws, so it is set again here; every
                // later sleep then throws at once and the remaining passes run without waiting.
                Thread.currentThread().interrupt();
            }
        }
        // Asked once more after the loop, so a timeout fails here with this message.
        assertTrue("billing never answered", done.getAsBoolean());
    }
}
