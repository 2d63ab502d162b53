/*
 * Seek map whose a builds one point pairing the requested time with position 0 and returns it as
 * both entries. L returns a fixed constant, z1 returns true, and the constructor argument is
 * ignored.
 */
package com.google.android.gms.internal.ads;

public final class l1 implements i1_2 {
    @Override
    public final long L() {
        return -9223372036854775807L;
    }

    @Override
    public final f1_2 a(long timeUs) {
        j1_2 seekPoint = new j1_2(timeUs, 0L);
        return new f1_2(seekPoint, seekPoint);
    }

    @Override
    public final boolean z1() {
        return true;
    }

    public l1(long ignored) {
    }
}
