// Stand-in for the AppsFlyer attribution SDK (the served versions lack the calls the app makes).
// There is no attribution service here: start() reports that the launch could not be sent.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        return this;
    }

    public void setDebugLog(boolean debug) {
    }

    public void enableTCFDataCollection(boolean enable) {
    }

    public void setConsentData(AppsFlyerConsent consent) {
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (listener != null) {
            listener.onError(-1, "no attribution service in this build (dev key " + devKey + ")");
        }
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> additionalParameters) {
        Log.d("AppsFlyerLib", "ad revenue " + data + " " + additionalParameters);
    }
}
