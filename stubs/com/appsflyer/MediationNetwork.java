// Stand-in for AppsFlyer's mediation network names (see AppsFlyerLib).
package com.appsflyer;

public enum MediationNetwork { APPLOVIN_MAX }
