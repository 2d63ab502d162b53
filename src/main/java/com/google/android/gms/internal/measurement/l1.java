/*
 * Task that forwards an activity-created event. a copies only the screen-service entry from the
 * saved Bundle, then passes it, the wrapped activity and the inherited field b to the object
 * returned by u1_2.q.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

final class l1 extends k1_2 {
    final Bundle e;
    final Activity f;
    final t1_2 g;

    l1(t1_2 owner, Bundle bundle, Activity activity) {
        super(owner.a, true);
        this.e = bundle;
        this.f = activity;
        this.g = owner;
    }

    @Override
    final void a() {
        Bundle bundle;
        Bundle savedState = this.e;
        // A null saved state passes null on. A saved state that lacks the key, or holds a
        // non-Bundle value under it, yields an empty Bundle instead.
        if (savedState != null) {
            bundle = new Bundle();
            if (savedState.containsKey("com.google.app_measurement.screen_service")) {
                Object obj = savedState.get("com.google.app_measurement.screen_service");
                if (obj instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
                }
            }
        } else {
            bundle = null;
        }
        // checkNotNull throws NullPointerException if u1_2.q returns null.
        Preconditions.checkNotNull(u1_2.q(this.g.a)).onActivityCreatedByScionActivityInfo(zzdj.s(this.f), bundle, this.b);
    }
}
