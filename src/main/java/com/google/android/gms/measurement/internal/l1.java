/*
 * L reads h2_2.b, which initializes h2_2 if needed, then returns b6_2.z().
 */
package com.google.android.gms.measurement.internal;

public final class l1 implements e2_2 {
    @Override
    public final Object L() {
        g2_2 ignored = h2_2.b;
        return com.google.android.gms.internal.measurement.b6_2.z();
    }
}
