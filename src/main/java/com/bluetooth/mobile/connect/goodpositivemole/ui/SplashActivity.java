/*
 * Runs the launch screen: it settles ad and attribution consent, starts the ad SDK, then shows a
 * spinner and a continue button that leads to the tutorial or the main screen. onCreate takes a
 * shortcut when AppLovin already records consent. Otherwise requestConsentInfo asks the User
 * Messaging Platform for the consent status, handleConsentStatus routes that status, and
 * loadConsentForm shows the form when consent is required. Every route ends in proceedWithInit or
 * the shortcut, which start ads and then call showSplashContent. The activity also logs paid ad
 * impressions to Firebase once it is stored as the shared revenue listener.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.ui.tutorial.TutorialActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdDelegateHolder;
import app.bluetooth.AnalyticsLogger;
import app.binding.ActivitySplashBinding;

public class SplashActivity extends AppCompatActivity implements MaxAdRevenueListener {
    /**
     * Static flag reset to false on every onCreate; nothing in this class sets it to true.
     */
    public static boolean isSplashDone;
    /**
     * Reveals the top logo view; showSplashContent queues it with a 3000 ms delay and onDestroy
     * removes it, so this same instance must be kept for the removal to find it.
     */
    Runnable showLogoRunnable = () -> findViewById(R.id.splashDissolveTop).setVisibility(View.VISIBLE);
    /**
     * Filled only by requestConsentInfo. The REQUIRED case of handleConsentStatus reads it, so
     * that method must not run before the consent request has been made; on the already-consented
     * path in onCreate it stays null.
     */
    private ConsentInformation consentInformation;
    private ActivitySplashBinding binding;

    private void showSplashContent() {
        // The delay runs on the app-wide main handler, not a view, so the posted runnable outlives
        // this activity unless it is removed.
        App.getMainHandler().postDelayed(showLogoRunnable, 3000);

        // Navigation waits for this tap; nothing else in this class leaves the splash screen.
        binding.continueButton.setOnClickListener(view -> openNextScreen());
        binding.loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate));
    }

    /**
     * Applies the consent result to AppLovin and AppsFlyer, then starts ads and shows the splash
     * content. Non-GDPR users are recorded to AppLovin as consenting, while GDPR users pass their
     * actual answer. The flags are set before initAppLovin so they are already in place when ads
     * initialise.
     */
    private void proceedWithInit(boolean isGdprUser, boolean hasConsent) {
        Log.d("MY_GDPR", "Proceeding with app initialization");
        Log.d("MY_GDPR", "GDPR User: " + isGdprUser + ", Has GDPR Consent: " + hasConsent);

        App application = (App) getApplication();

        // Set AppsFlyer Consent
        AppsFlyerConsent appsFlyerConsent;
        if (isGdprUser) {
            AppLovinPrivacySettings.setHasUserConsent(hasConsent, this);
            // Both AppsFlyer GDPR flags, data usage and ad personalisation, receive the same
            // answer.
            appsFlyerConsent = AppsFlyerConsent.forGDPRUser(hasConsent, hasConsent);
        } else {
            AppLovinPrivacySettings.setHasUserConsent(true, this);
            appsFlyerConsent = AppsFlyerConsent.forNonGDPRUser();
        }

        AppsFlyerLib.getInstance().setConsentData(appsFlyerConsent);

        // Init ads
        application.initAppLovin();

        showSplashContent();
    }

    private void loadConsentForm(ConsentInformation consentInformation) {
        Log.d("MY_GDPR", "Loading consent form");
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    Log.d("MY_GDPR", "Consent form loaded successfully");
                    consentForm.show(
                            this,
                            formError -> {
                                if (formError != null) {
                                    Log.d("MY_GDPR", String.format("Error code %s: %s", formError.getErrorCode(), formError.getMessage()));
                                    // For GDPR users without consent
                                    Log.d("MY_GDPR", "Proceeding with app initialization for GDPR user without consent");
                                    // A form that fails to show counts as a GDPR user who gave no
                                    // consent, so AppLovin and AppsFlyer both receive false.
                                    proceedWithInit(true, false);
                                } else {
                                    // Recheck status after form completion
                                    int newStatus = consentInformation.getConsentStatus();
                                    Log.d("MY_GDPR", "Updated consent status: " + newStatus);
                                    // Routes the new status through the same switch; if it is
                                    // still REQUIRED, the form is loaded and shown again.
                                    handleConsentStatus(newStatus);
                                }
                            });
                },
                formError -> {
                    Log.d("MY_GDPR", String.format("Error code %s: %s", formError.getErrorCode(), formError.getMessage()));
                    // For GDPR users without consent
                    Log.d("MY_GDPR", "Proceeding with app initialization for GDPR user without consent");
                    // A form that fails to load has the same outcome as one that fails to show:
                    // init continues for a GDPR user without consent.
                    proceedWithInit(true, false);
                }
        );
    }

    /**
     * Maps a UMP consent status to an init path. For example, OBTAINED gives proceedWithInit(true,
     * true). NOT_REQUIRED and UNKNOWN both give proceedWithInit(false, false), which records
     * consent as granted to AppLovin. REQUIRED defers the decision to the consent form.
     */
    private void handleConsentStatus(int consentStatus) {
        switch (consentStatus) {
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                Log.d("MY_GDPR", "Consent not required");
                proceedWithInit(false, false); // Not a GDPR user
                break;
            case ConsentInformation.ConsentStatus.REQUIRED:
                Log.d("MY_GDPR", "Consent required but not obtained");
                loadConsentForm(consentInformation);
                break;
            case ConsentInformation.ConsentStatus.OBTAINED:
                Log.d("MY_GDPR", "Consent obtained");
                proceedWithInit(true, true); // GDPR user with consent
                break;
            case ConsentInformation.ConsentStatus.UNKNOWN:
            default:
                Log.d("MY_GDPR", "Consent status unknown");
                proceedWithInit(false, false); // Not a GDPR user or status error
                break;
        }
    }

    private void requestConsentInfo() {
        // Declares the user as not under the age of consent for this request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        Log.d("MY_GDPR", "Requesting consent info update");

        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> { // Success callback
                    AnalyticsLogger.logEvent(this, "bt_consent_success");

                    // Always check status after successful update
                    int consentStatus = consentInformation.getConsentStatus();
                    // Both branches pass the same status, so whether a form is available does not
                    // change the route.
                    if (consentInformation.isConsentFormAvailable()) {
                        handleConsentStatus(consentStatus);
                    } else {
                        // If form is not available, proceed with status
                        handleConsentStatus(consentStatus);
                    }
                },
                (FormError error) -> { // Failure callback
                    // A failed status request is treated as a non-GDPR user, so ads still start
                    // with AppLovin consent recorded as granted.
                    AnalyticsLogger.logEvent(this, "bt_consent_fail");
                    // Default to non-GDPR flow on failure
                    proceedWithInit(false, false);
                }
        );
    }

    private void openNextScreen() {
        // The tutorial flag picks the next screen; finish removes the splash so Back does not
        // return to it.
        if (App.getSettings2().isTutorialCompleted())
            startActivity(new Intent(this, MainActivity.class));
        else
            startActivity(new Intent(this, TutorialActivity.class));
        finish();
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        // Each paid impression is logged as bt_ad_impression with the revenue as the value, and
        // the currency is fixed to USD.
        double revenue = ad.getRevenue();
        FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // If user already has consent, init ads immediately
        if (AppLovinPrivacySettings.hasUserConsent(this)) {
            ((App) getApplication()).initAppLovin();
            showSplashContent();
        } else {
            // Without stored consent, ad init and the splash content both wait for the
            // asynchronous consent callbacks.
            requestConsentInfo();
        }

        isSplashDone = false;
        // Stores this activity in the shared holder as the revenue listener, so code holding that
        // reference can deliver revenue events to onAdRevenuePaid.
        AdDelegateHolder.revenueListener = this;
    }

    @Override
    protected void onDestroy() {
        // Handler.hasCallbacks exists only from API 29, so the removal is guarded by this SDK
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            if (App.getMainHandler().hasCallbacks(showLogoRunnable))
                App.getMainHandler().removeCallbacks(showLogoRunnable);

        super.onDestroy();
    }
}
