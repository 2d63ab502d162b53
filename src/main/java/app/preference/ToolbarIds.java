/*
 * View id of the Toolbar that is looked up in the inflated preference toolbar layout.
 */
package app.preference;

public abstract class ToolbarIds {
    public static final int toolbar = com.bluetooth.mobile.connect.goodpositivemole.R.id.toolbar;
}
