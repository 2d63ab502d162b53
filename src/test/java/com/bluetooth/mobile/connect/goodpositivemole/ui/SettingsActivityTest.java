/*
 * Robolectric tests tap each settings row and inspect the intent it tries to start instead of
 * letting it run. In-app screens are checked by class name, web pages by ACTION_VIEW and URL, and
 * email and share by the chooser's inner intent. The sound switch is checked to be saved both in
 * memory and in storage. @Before runs the app's ad setup and then builds a fresh SettingsActivity,
 * which every test works on.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;

import prefs.CharProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * This is the base URL shared by the page rows. The about, rate and guide rows all resolve to
     * the same page.
     */
    private static final String SITE = "https://developer.example/Bluetooth/";

    private SettingsActivity settings;

    @Before
    public void start() {
        ((App) App.getAppContext()).initAppLovin();
        // The screen is built only after initAppLovin has run, as on a real launch.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Returns null when the click started nothing, which the share test relies on before any
     * receiver exists.
     */
    private Intent tap(int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    private void assertOpens(String url, int id) {
        Intent intent = tap(id);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void eachRowStartsTheIntentItBuilds() {
        assertEquals(ThemesActivity.class.getName(), tap(R.id.themes_button).getComponent().getClassName());
        assertEquals("com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions.BillingTutorialActivity",
                tap(R.id.billing_button).getComponent().getClassName());
        assertOpens("https://support.google.com/googleplay/workflow/9827184?hl=en", R.id.cancel_subscription_button);
        assertOpens(SITE + "Bluetooth.html", R.id.about_button);
        assertOpens(SITE + "Bluetooth.html", R.id.rate_button);
        assertOpens(SITE + "Bluetooth.html", R.id.guide_button);
        assertOpens(SITE + "Bluetooth-Privacy-Policy.html", R.id.privacy_button);
        assertOpens(SITE + "Bluetooth-Terms-of-Use.html", R.id.terms_button);

        // Email goes through a chooser, so its address and subject are read from the wrapped
        // EXTRA_INTENT.
        Intent email = tap(R.id.email_button);
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        Intent send = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@developer.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(settings.getString(R.string.nma_gmail_function), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void bothShareRowsSendTheStoreLinkOnceAnAppCanReceiveIt() {
        // No app can take a text share yet, so the share row starts nothing at all.
        assertNull(tap(R.id.share_button));
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "mail.app";
        receiver.activityInfo.name = "mail.app.Send";
        // The resolve info is registered for ACTION_SEND with a text type so the screen's lookup
        // finds a receiver. After this, both share rows must start a chooser.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/*"), receiver);
        for (int row : new int[]{R.id.share_button, R.id.share_app_button}) {
            Intent chooser = tap(row);
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The share text only needs to contain the store link built from this package name,
            // and other wording around it is allowed.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                    .contains("https://play.google.com/store/apps/details?id=" + settings.getPackageName()));
        }
    }

    @Test
    public void soundSwitchIsStored() {
        // One click turns sound off from its on default.
        settings.findViewById(R.id.notification_switch).performClick();
        assertFalse(App.getSettings2().isSoundOn());
        // A new CharProvider loading from storage must also read sound off, which proves the
        // switch wrote the value through and did not only change App's copy.
        CharProvider stored = new CharProvider();
        stored.load();
        assertFalse(stored.isSoundOn());
    }
}
