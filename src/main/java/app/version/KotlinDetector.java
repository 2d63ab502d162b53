/*
 * Returns the current KotlinVersion as text, or null when that class cannot be loaded at runtime.
 */
package app.version;

import app.error.KotlinVersion;

public abstract class KotlinDetector {
    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
