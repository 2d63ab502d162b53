package app.bluetooth

import analytics.AnalyticsTracker
import android.content.Context
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.core.location.LocationManagerCompat

/**
 * Analytics and small preference helpers the screens call statically. The preferences share one
 * file with the `utils` extensions.
 */
object AnalyticsLogger {
    const val PREFS_NAME = "app_preferences"
    private const val CLICK_INTERVAL_MS = 600L

    @JvmStatic
    fun logEvent(context: Context, event: String) = AnalyticsTracker.logEvent(context, event)

    /** A scan finds devices only while location is on. */
    @JvmStatic
    fun isReadyToScan(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun savePreference(context: Context, key: String, value: Any?) {
        val editor = prefs(context).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun getPreference(context: Context, key: String, default: String): String? = prefs(context).getString(key, default)

    @JvmStatic
    fun getPreferenceText(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    @JvmStatic
    fun getPreferenceBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    /** Runs the action for a tap, ignoring taps that follow the last one too closely. */
    fun View.setOnSingleClickListener(action: (View) -> Unit) {
        var last = 0L
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= CLICK_INTERVAL_MS) {
                last = now
                action(it)
            }
        }
    }
}
