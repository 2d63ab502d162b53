/*
 * Robolectric tests of the splash screen's continue button. continueFromSplash runs the splash for
 * 3 fake seconds, checks the top dissolve view is visible, presses continue, and returns the
 * intent it started. One test checks the launch target switches from TutorialActivity to
 * MainActivity once the tutorial flag is set. The other seeds a REQUIRED consent status and checks
 * it reads OBTAINED afterwards.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.ui.tutorial.TutorialActivity;
import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent continueFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of fake time let the splash's delayed steps run before continue is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashDissolveTop).getVisibility());
        splash.findViewById(R.id.continueButton).performClick();
        // Continue must finish the splash as well as start the next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void continueOpensTutorialOnFirstRunAndMainOnceTutorialIsDone() {
        assertEquals(TutorialActivity.class.getName(), continueFromSplash().getComponent().getClassName());

        // The flag set on App's shared settings carries into the second splash built in the same
        // test.
        App.getSettings2().setTutorialCompleted(true);
        assertEquals(MainActivity.class.getName(), continueFromSplash().getComponent().getClassName());
    }

    @Test
    public void requiredConsentIsAskedThenRecorded() {
        Context context = App.getAppContext();
        // commit writes synchronously, so the seeded status is stored before the splash reads it.
        // The same file and key are read back below.
        context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE).edit()
                .putInt("consent_status", ConsentInformation.ConsentStatus.REQUIRED).commit();

        continueFromSplash();

        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE).getInt("consent_status", -1));
    }
}
