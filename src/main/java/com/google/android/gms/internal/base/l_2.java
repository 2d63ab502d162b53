/*
 * Subclass of p.k_2 that fixes the superclass constructor argument at 10.
 */
package com.google.android.gms.internal.base;

public final class l_2 extends p.k_2 {
    public l_2() {
        super(10);
    }
}
