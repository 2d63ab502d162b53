/*
 * When L is invoked, it reports an Sk error with a fixed message to the Cq given at construction.
 */
package com.google.android.gms.internal.ads;

public final class ll implements Eq {
    public final Cq a;

    public ll(Cq engineErrorSink) {
        this.a = engineErrorSink;
    }

    @Override
    public final void L() {
        this.a.e(new Sk("Cannot get Javascript Engine"));
    }
}
