/*
 * Robolectric tests of the theme picker. A theme is chosen by clicking a grid row, and the
 * resulting theme id, mode and colours are checked on ThemesActivity and on a SettingsActivity
 * built afterwards. The locked-theme test checks that a free user is sent to the paywall with the
 * theme kept, and that a premium user gets the theme with nothing started. Colours are compared as
 * resolved ints taken from resources.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {

    /** As SplashActivity does before any other screen opens. */
    @Before
    public void initAds() {
        ((App) App.getAppContext()).initAppLovin();
    }

    private static ThemesActivity startThemes() {
        ThemesActivity activity = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapTheme(ThemesActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // No idle follows the click, so only effects applied synchronously by the click are
        // visible to the asserts.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int colour(int res) {
        return App.getAppContext().getColor(res);
    }

    @Test
    public void unlockedThemeAndDarkRowRecolourThemesAndSettings() {
        ThemesActivity themes = startThemes();
        // Theme 2 is one a free user can pick. The dark row then sets mode 1, and with theme 2 and
        // mode 1 every colour checked is a dark 2 resource.
        tapTheme(themes, 2);
        themes.findViewById(R.id.listFirstLayout).performClick();

        assertEquals(2, App.getSettings2().getThemeId());
        assertEquals(1, App.getSettings2().getMode());
        // The layout's background must be a plain ColorDrawable, or the cast fails before the
        // colour is compared.
        assertEquals(colour(R.color.dark_mode_background_2_color),
                ((ColorDrawable) themes.findViewById(R.id.fourthLayout).getBackground()).getColor());

        // A SettingsActivity built afterwards must read the stored theme and mode for its header,
        // card and status bar.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(colour(R.color.header_dark_mode_2),
                ((ColorDrawable) settings.findViewById(R.id.header).getBackground()).getColor());
        assertEquals(colour(R.color.tab_header_dark_mode_2),
                ((CardView) settings.findViewById(R.id.card_one)).getCardBackgroundColor().getDefaultColor());
        assertEquals(colour(R.color.dark_mode_background_2_color), settings.getWindow().getStatusBarColor());
    }

    @Test
    public void lockedThemeOpensThePaywallForAFreeUserAndKeepsTheTheme() {
        ThemesActivity themes = startThemes();
        int current = App.getSettings2().getThemeId();
        // At position 9, a free user gets the paywall and the stored theme id stays at its
        // previous value.
        tapTheme(themes, 9);

        Intent started = shadowOf(themes).getNextStartedActivity();
        assertEquals("com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions.BillingTutorialActivity",
                started.getComponent().getClassName());
        assertEquals(current, App.getSettings2().getThemeId());

        // Once premium, the same tap starts nothing and stores theme 9.
        App.getSettings2().setPremium(true);
        tapTheme(themes, 9);
        assertNull(shadowOf(themes).getNextStartedActivity());
        assertEquals(9, App.getSettings2().getThemeId());
        // Premium is set back to false, since the setting is reached through App and other code
        // expects a free user.
        App.getSettings2().setPremium(false);
    }
}
