package app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PreferencesUtil {

    /**
     * index is passed as the mode flags of getSharedPreferences, not as a position.
     */
    public static SharedPreferences getPreferences(Context context, String argName, int index) {
        return context.getSharedPreferences(argName, index);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
