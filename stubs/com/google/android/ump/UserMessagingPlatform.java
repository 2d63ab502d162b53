// Stand-in for Google's User Messaging Platform (consent SDK), which needs Google's consent service.
// The consent status is a setting this stand-in keeps in its own SharedPreferences file: it starts
// UNKNOWN, a shown form records OBTAINED. No form is drawn.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    static final String PREFS = "ump_consent";
    static final String KEY_STATUS = "consent_status";

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        Context app = context.getApplicationContext();
        onSuccess.onConsentFormLoadSuccess((activity, dismissed) -> {
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putInt(KEY_STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply();
            dismissed.onConsentFormDismissed(null);
        });
    }
}
