/*
 * Checks what the application's start-up, which Robolectric runs before each test, leaves behind.
 * The theme table holds 16 seeded themes with a known first background colour and last icon, the
 * themes version is 1, and the stored threshold falls between 8 and 10.
 */
package com.bluetooth.mobile.connect.goodpositivemole.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSeedsSixteenThemesOnceAndSetsTheTrialVariant() {
        List<Theme> themes = App.getDatabase().getThemeDao().getAllThemes();
        assertEquals(16, themes.size());
        assertEquals("#6750A4", themes.get(0).getBackgroundColors().get(0));
        assertEquals(R.drawable.button_rainbow, (int) themes.get(15).getDrawableIcons().get(0));
        assertEquals(1, App.getSettings2().getThemesVersion());

        int variant = App.getSettings2().getThreshold();
        assertTrue(variant >= 8 && variant <= 10);
    }
}
