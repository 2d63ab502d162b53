// Stand-in for AppsFlyer's consent record (see AppsFlyerLib).
package com.appsflyer;

public final class AppsFlyerConsent {
    public final boolean isUserSubjectToGDPR;
    public final boolean hasConsentForDataUsage;
    public final boolean hasConsentForAdsPersonalization;

    private AppsFlyerConsent(boolean gdpr, boolean dataUsage, boolean adsPersonalization) {
        isUserSubjectToGDPR = gdpr;
        hasConsentForDataUsage = dataUsage;
        hasConsentForAdsPersonalization = adsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean dataUsage, boolean adsPersonalization) {
        return new AppsFlyerConsent(true, dataUsage, adsPersonalization);
    }

    public static AppsFlyerConsent forNonGDPRUser() {
        return new AppsFlyerConsent(false, true, true);
    }
}
