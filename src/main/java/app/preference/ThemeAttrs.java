package app.preference;

public abstract class ThemeAttrs {
    /**
     * Resolved through resolveThemeAttr to set the nested screen toolbar's navigation icon.
     */
    final public static int themeAttr = 2130969160;
}
