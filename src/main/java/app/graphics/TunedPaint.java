/*
 * Paint subclass whose constructors can also install a Porter-Duff transfer mode. It ignores text
 * locale changes and clamps every alpha to 0-255.
 */
package app.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import app.math.NumberUtils;

/** Кастомизированная */
public class TunedPaint extends Paint {

    public TunedPaint() {
        super();
    }

    public TunedPaint(PorterDuff.Mode mode) {
        super();
        // Each mode constructor wraps the mode in a new PorterDuffXfermode and installs it.
        PorterDuffXfermode maskMode = new PorterDuffXfermode(mode);
        setXfermode(maskMode);
    }

    public TunedPaint(int color) {
        super(color);
    }

    public TunedPaint(int color, PorterDuff.Mode mode) {
        super(color);
        PorterDuffXfermode maskMode = new PorterDuffXfermode(mode);
        setXfermode(maskMode);
    }

    /** Text locales are ignored. */
    @Override
    public void setTextLocales(LocaleList localeList) { }

    /** Below API 30 the alpha is applied through the color.
     * */
    @Override
    public void setAlpha(int alpha) {
        if (android.os.Build.VERSION.SDK_INT < 30) {
            int color = getColor();
            int calphaSelect = NumberUtils.clamp(alpha, 0, 255);
            int shiftAlpha = calphaSelect << 24;
            // Color.TRANSPARENT is 0, so this mask is 0x00FFFFFF.
            int maskBase = Color.TRANSPARENT | 0xffffff;
            // Keeps the RGB bits and replaces the top byte. For example, color 0xFF112233 with
            // alpha 128 becomes 0x80112233, and an alpha of 300 is clamped to 255 first.
            int colorR = (color & maskBase) | shiftAlpha;
            setColor(colorR);
        } else {
            int aa = NumberUtils.clamp(alpha, 0, 255);
            super.setAlpha(aa);
        }
    }
}
