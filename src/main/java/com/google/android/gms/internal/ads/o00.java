/*
 * c writes the two consent strings, and the nested Bundle when present, into the Bundle held in
 * field a of the AB it receives. a does nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

final class o00 implements V10 {
    private final String a;
    private final Bundle c;
    private final String b;

    @Override
    public final void c(Object obj) {
        Bundle consentExtras = ((AB) obj).a;
        consentExtras.putString("consent_string", this.a);
        consentExtras.putString("fc_consent", this.b);
        Bundle bundle = this.c;
        // A null Bundle leaves "iab_consent_info" unset rather than storing a null entry.
        if (bundle != null) {
            consentExtras.putBundle("iab_consent_info", bundle);
        }
    }

    @Override
    public final void a(Object obj) {
    }

    o00(String consentString, String fcConsent, Bundle bundle, p00 consentInfoProvider) {
        this.a = consentString;
        this.b = fcConsent;
        this.c = bundle;
    }
}
