// Stand-in for AppsFlyer's purchase connector (see com.appsflyer.AppsFlyerLib).
package com.appsflyer.api;

public enum Store { GOOGLE }
