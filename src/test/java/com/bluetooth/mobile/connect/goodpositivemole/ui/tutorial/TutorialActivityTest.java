/*
 * Drives TutorialActivity under Robolectric through its two exits: a free user tapping the notice
 * view, and a premium user tapping moreInfo until the tutorial leaves.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions.BillingTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void skipMarksTutorialDoneAndOpensPaywallBeforeTutorialForFreeUser() {
        // Set before the activity is built, because the two tests expect different next screens
        // for free and premium users.
        App.getSettings2().setPremium(false);
        ((App) App.getAppContext()).initAppLovin(); // as Splash does before the tutorial
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();

        tutorial.findViewById(R.id.notice).performClick();

        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(BillingTutorialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BillingTutorialActivity.OPEN_BEFORE_TUTORIAL_EXTRA,
                next.getStringExtra(BillingTutorialActivity.OPEN_TYPE_EXTRA));
        assertTrue(App.getSettings2().isTutorialCompleted());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void nextWalksTheSixPagesThenOpensMainForPremiumUser() {
        App.getSettings2().setPremium(true);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();

        // The first five taps must start no activity; only the sixth tap, below, may leave the
        // tutorial.
        for (int page = 1; page <= 5; page++) {
            tutorial.findViewById(R.id.moreInfo).performClick();
            assertNull(shadowOf(tutorial).getNextStartedActivity());
        }
        tutorial.findViewById(R.id.moreInfo).performClick();

        // If the sixth tap started nothing, getNextStartedActivity gives null and this line throws
        // rather than failing the assertion.
        assertEquals("com.bluetooth.mobile.connect.goodpositivemole.ui.MainActivity",
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
