/*
 * Layout ids for the preference screens; preferenceLayout also serves as the view id of the
 * fragment container.
 */
package app.preference;

import com.bluetooth.mobile.connect.goodpositivemole.R;

public abstract class LayoutIds {
    public static final int toolbarLayout = R.layout.preference_toolbar;
    public static final int preferenceLayout = R.layout.preference_list;
}
