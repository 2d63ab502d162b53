/*
 * Creates an AppLovin MAX MREC ad view sized 300 by 250 dp, adds it to the given container, and
 * starts loading with auto-refresh. The container is made visible only when an ad loads. Each time
 * an ad is displayed, its revenue is sent to AppsFlyer with country, unit, type and placement, and
 * an analytics event is logged. The caller's revenue listener is attached as well. Expand,
 * collapse, hide, click and failure callbacks do nothing.
 */
package ads

import analytics.AnalyticsTracker
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import java.util.LinkedHashMap
import java.util.Locale

object MrecAdLoader {
    @JvmStatic
    fun Context.loadMrec(container: RelativeLayout, revenueListener: MaxAdRevenueListener) {
        val adView = MaxAdView("YOUR_MREC_AD_UNIT_ID", MaxAdFormat.MREC, this)
        adView.setRevenueListener(revenueListener)
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }

            override fun onAdLoaded(ad: MaxAd) {
                // The failure callbacks leave visibility unchanged, so the container shows only
                // after a successful load.
                container.visibility = View.VISIBLE
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Log.d("MY_AF", "Appsflyer start send event ads revenue")
                // send revenue ads to appsflyer
                val adRevenue = AFAdRevenueData(
                    ad.getNetworkName(),
                    MediationNetwork.APPLOVIN_MAX,
                    "USD",
                    ad.getRevenue()
                )
                // A LinkedHashMap keeps the parameters in insertion order.
                val additionalParameters: MutableMap<String, Any> = LinkedHashMap()
                // Country comes from the device's default locale, not from the ad; for example
                // en_US gives "US".
                additionalParameters["country"] = Locale.getDefault().country
                additionalParameters["ad_unit"] = ad.getAdUnitId()
                additionalParameters["ad_type"] = "MREC"
                // A null placement becomes an empty string because the map holds non-null values.
                additionalParameters["placement"] = ad.getPlacement() ?: ""

                AppsFlyerLib.getInstance().logAdRevenue(adRevenue, additionalParameters)
                Log.d("MY_AF", " MREC Appsflyer end send event ads revenue")

                // The this@loadMrec label is needed because a plain this here means the listener
                // object, not the Context.
                AnalyticsTracker.logEvent(this@loadMrec, "bt_ads_mrec_open")
            }

            override fun onAdHidden(ad: MaxAd) {
            }

            override fun onAdClicked(ad: MaxAd) {
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            }

        })

        // MREC width and height are 300 and 250 dp respectively
        val width: Int = AppLovinSdkUtils.dpToPx(this, 300)
        // On a screen with density 2.0, this gives 600 by 500 pixels.
        val height: Int = AppLovinSdkUtils.dpToPx(this, 250)

        // Set the ad view's size programmatically
        adView.setLayoutParams(FrameLayout.LayoutParams(width, height))

        // Add so we can display
        container.addView(adView)

        // Enable auto-refresh and load the first ad
        adView.startAutoRefresh()
        adView.loadAd()
    }
}
