/*
 * Declares a set of methods for a view-driven component. Several take a root View with two Maps of
 * Views and an ImageView.ScaleType, and u and v return a JSONObject built from those arguments.
 * Other methods take a MotionEvent, Bundles, touch and click listeners, or a String. q and r
 * register callbacks.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import org.json.JSONObject;

public interface II {
    void A1();

    void B1();

    void H(Bundle bundle);

    void I1();

    void K1();

    int L();

    void M1();

    void b(Bundle bundle);

    boolean h();

    boolean i();

    void j(View view);

    boolean k(Bundle bundle);

    void l(Wh listener);

    void m(View view, Map map);

    void n(View view, MotionEvent motionEvent, View view2);

    void o(View view, View view2, Map map, Map map2, boolean flag, ImageView.ScaleType scaleType, int value);

    void p(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void q(K2.Z_2 callback);

    void r(K2.c0_2 callback);

    void s(View view, View view2, Map map, Map map2, boolean flag, ImageView.ScaleType scaleType);

    void t(View view, Map map, Map map2, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);

    JSONObject u(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    JSONObject v(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void x(String str);

    void zzi();
}
