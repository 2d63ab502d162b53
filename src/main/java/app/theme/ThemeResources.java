/*
 * Static helpers that resolve a color state list or a drawable by resource id for a context;
 * colors go through ContextCompat, and drawables go through the object returned by K_2.g().
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.K_2;
import androidx.core.content.ContextCompat;

public abstract class ThemeResources {
    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return K_2.g().i(context, resId);
    }
}
