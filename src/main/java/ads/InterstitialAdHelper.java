package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * Prepares the interstitial ad that AdHelper.showInterstitialAd shows. One ad is kept for the
 * whole app; after it is shown or fails, the next one is loaded.
 */
public final class InterstitialAdHelper {
    static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static MaxInterstitialAd interstitialAd;

    private InterstitialAdHelper() {
    }

    /** Does nothing until the AppLovin SDK has initialised: MAX loads no full-screen ad before that. */
    public static void preload(Activity activity) {
        if (interstitialAd != null || !AppLovinSdk.getInstance(activity).isInitialized()) {
            return;
        }
        interstitialAd = new MaxInterstitialAd(AD_UNIT_ID, activity);
        interstitialAd.setRevenueListener(ad -> {
            if (AdDelegateHolder.revenueListener != null) {
                AdDelegateHolder.revenueListener.onAdRevenuePaid(ad);
            }
        });
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    static MaxInterstitialAd get() {
        return interstitialAd;
    }
}
