// Stand-in for the UMP consent information (see UserMessagingPlatform): the update succeeds at once
// and the status is the one this stand-in keeps; a form is available while consent is REQUIRED.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return context.getSharedPreferences(UserMessagingPlatform.PREFS, Context.MODE_PRIVATE)
                .getInt(UserMessagingPlatform.KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        return getConsentStatus() == ConsentStatus.REQUIRED;
    }
}
