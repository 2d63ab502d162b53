package app.preference;

public abstract class ThemeAttrs {
    /**
     * Resolved through resolveThemeAttr to set the nested screen toolbar's navigation icon. By name,
     * since aapt v1 gives attributes type 0x01 and cannot keep the first commit's 0x7f040348.
     */
    final public static int themeAttr = com.bluetooth.mobile.connect.goodpositivemole.R.attr.homeAsUpIndicator;
}
