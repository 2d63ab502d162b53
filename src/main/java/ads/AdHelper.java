package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Banner and interstitial ads for free users (the callers check premium first).
 */
public final class AdHelper {
    static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

    /** Marks a screen that hosts a banner. */
    public interface AdListener {
    }

    private AdHelper() {
    }

    /** Adds a MAX banner to the container and loads it; the container shows once an ad arrives. */
    public static void loadBanner(Activity activity, FrameLayout container, AdListener listener,
                                  MaxAdRevenueListener revenueListener) {
        MaxAdView adView = new MaxAdView(BANNER_AD_UNIT_ID, MaxAdFormat.BANNER, activity);
        adView.setRevenueListener(revenueListener);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        int height = AppLovinSdkUtils.dpToPx(activity, 50);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        container.removeAllViews();
        container.addView(adView);
        // MAX loads no ad before the SDK has initialised (App.initAppLovin, from the splash screen).
        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            adView.loadAd();
        }
    }

    /** Shows the interstitial that InterstitialAdHelper prepared for a free user, if it is ready. */
    public static void showInterstitialAd(Activity activity) {
        if (InterstitialAdHelper.get() != null && InterstitialAdHelper.get().isReady()) {
            InterstitialAdHelper.get().showAd(activity);
        }
    }
}
