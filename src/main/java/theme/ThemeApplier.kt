package theme

import android.app.Activity
import com.bluetooth.mobile.connect.goodpositivemole.R
import com.bluetooth.mobile.connect.goodpositivemole.app.App

/** Gives a screen the theme of the saved mode: 0 light, 1 dark. */
object ThemeApplier {
    fun apply(activity: Activity) {
        when (App.getSettings2().mode) {
            0 -> activity.setTheme(R.style.AppThemeTransparentWhiteNonNight)
            1 -> activity.setTheme(R.style.AppThemeTransparentJune)
        }
    }
}
