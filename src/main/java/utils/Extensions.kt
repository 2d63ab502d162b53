/*
 * Preference and click helpers on Context and View. All three preference calls use the one private
 * SharedPreferences file named by AnalyticsLogger.PREFS_NAME, not the default one. The click
 * helper hands its action to AnalyticsLogger's single-click listener.
 */
package utils

import android.content.Context
import android.view.View
import app.bluetooth.AnalyticsLogger
import app.bluetooth.AnalyticsLogger.setOnSingleClickListener

private fun Context.prefs() = getSharedPreferences(AnalyticsLogger.PREFS_NAME, Context.MODE_PRIVATE)

fun Context.getBoolean(key: String, default: Boolean = false): Boolean = prefs().getBoolean(key, default)

fun Context.getString(key: String, default: String = ""): String = prefs().getString(key, default) ?: default

fun Context.saveBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()

fun View.setDebouncedClickListener(action: (View) -> Unit) = with(AnalyticsLogger) { setOnSingleClickListener(action) }
