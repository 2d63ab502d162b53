// Stand-in for AppsFlyer's consent record (see AppsFlyerLib).
package com.appsflyer;

public final class AppsFlyerConsent {
    private AppsFlyerConsent() {
    }

    /**
     * Both flags are dropped here; AppsFlyer's consent record keeps them.
     */
    public static AppsFlyerConsent forGDPRUser(boolean dataUsage, boolean adsPersonalization) {
        return new AppsFlyerConsent();
    }

    public static AppsFlyerConsent forNonGDPRUser() {
        return new AppsFlyerConsent();
    }
}
