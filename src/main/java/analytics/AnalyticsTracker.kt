package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's named events to Firebase Analytics.
 */
object AnalyticsTracker {
    fun logEvent(context: Context, event: String) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle())
    }

    /** One event per onboarding page the user reaches. */
    fun logPage(context: Context, page: Int) {
        logEvent(context, "bt_tut_page_$page")
    }
}
