/*
 * Holds nine values that are fixed at construction: five booleans, three ints and one x_2
 * reference. They are set only through the nested builder a_2, whose setters return the builder
 * for chaining. a() copies the builder's current fields into a new c_2 through the builder's
 * static accessors. Builder defaults are false for the booleans, 0 for b and h, 1 for e and i, and
 * null for the x_2.
 */
package com.google.android.gms.ads.nativead;

import D2.x_2;

public final class c_2 {
    private final boolean a;
    private final int b;
    private final boolean c;
    private final int d;
    private final x_2 e;
    private final boolean f;
    private final boolean g;
    private final int h;
    private final int i;

    /**
     * Returns the value set by builder c(int), which defaults to 1.
     */
    public int a() {
        return d;
    }

    public int b() {
        return b;
    }

    public x_2 c() {
        return e;
    }

    public boolean d() {
        return c;
    }

    public boolean e() {
        return a;
    }

    /**
     * Returns the int set together with g by builder b(int, boolean), which defaults to 0.
     */
    public final int f() {
        return h;
    }

    public final boolean g() {
        return g;
    }

    public final boolean h() {
        return f;
    }

    public final int i() {
        return i;
    }

    /**
     * Fields are copied through accessors whose names do not match the fields. For example, field
     * a comes from o, and field d comes from builder field e through i.
     */
    c_2(a_2 builder, e_2 marker) {
        a = a_2.o(builder);
        b = a_2.k(builder);
        c = a_2.n(builder);
        d = a_2.i(builder);
        e = a_2.l(builder);
        f = a_2.p(builder);
        g = a_2.m(builder);
        h = a_2.j(builder);
        i = a_2.r(builder);
    }

    public static final class a_2 {
        private x_2 d;
        private boolean a = false;
        private int b = 0;
        private boolean c = false;
        private int e = 1;
        private boolean f = false;
        private boolean g = false;
        private int h = 0;
        private int i = 1;

        static int i(a_2 builder) {
            return builder.e;
        }

        static int j(a_2 builder) {
            return builder.h;
        }

        static int k(a_2 builder) {
            return builder.b;
        }

        static x_2 l(a_2 builder) {
            return builder.d;
        }

        static boolean m(a_2 builder) {
            return builder.g;
        }

        static boolean n(a_2 builder) {
            return builder.c;
        }

        static boolean o(a_2 builder) {
            return builder.a;
        }

        static boolean p(a_2 builder) {
            return builder.f;
        }

        static int r(a_2 builder) {
            return builder.i;
        }

        /**
         * Each call takes a snapshot, so later setter calls on the same builder do not change
         * objects already built. The x_2 reference is shared, not copied.
         */
        public c_2 a() {
            return new c_2(this, null);
        }

        /**
         * Sets two values in one call: the int is returned by f() and the boolean by g() on the
         * built object.
         */
        public a_2 b(int h, boolean g) {
            this.g = g;
            this.h = h;
            return this;
        }

        public a_2 c(int e) {
            this.e = e;
            return this;
        }

        public a_2 d(int b) {
            this.b = b;
            return this;
        }

        public a_2 e(boolean f) {
            this.f = f;
            return this;
        }

        public a_2 f(boolean c) {
            this.c = c;
            return this;
        }

        public a_2 g(boolean a) {
            this.a = a;
            return this;
        }

        public a_2 h(x_2 d) {
            this.d = d;
            return this;
        }

        public final a_2 q(int i) {
            this.i = i;
            return this;
        }
    }
}
