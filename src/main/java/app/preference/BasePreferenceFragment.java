package app.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import java.lang.reflect.Method;

/**
 * Shows a framework (android.preference) preference hierarchy in a ListView, as the platform's
 * PreferenceFragment does, but as an androidx Fragment so an AppCompatActivity can host it. The
 * PreferenceManager members that the platform keeps package-private are reached by reflection.
 */
public abstract class BasePreferenceFragment extends Fragment {

    /** Called for a click anywhere in the hierarchy, after the preference's own click handling. */
    public interface OnPreferenceTreeClickListener extends PreferenceManager.OnPreferenceTreeClickListener {
    }

    /** Request codes from here on belong to preferences that start activities for a result. */
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(requireActivity(), FIRST_REQUEST_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preference_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = requireView().findViewById(android.R.id.list);
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) screen.bind(listView);
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }

    /** Closes the dialogs that preferences still show. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        call(preferenceManager, "dispatchActivityDestroy", new Class[0]);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) call(preferenceManager, "getPreferenceScreen", new Class[0]);
    }

    /** Inflates the XML into the current hierarchy (a new one the first time) and shows it. */
    public void addPreferencesFromResource(int preferencesResId) {
        PreferenceScreen screen = preferenceManager.inflateFromResource(requireActivity(), preferencesResId, getPreferenceScreen());
        call(preferenceManager, "setPreferences", new Class[]{PreferenceScreen.class}, screen);
        if (listView != null) screen.bind(listView);
    }

    public Preference findPreference(CharSequence key) {
        return preferenceManager.findPreference(key);
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnPreferenceTreeClick(PreferenceManager manager, OnPreferenceTreeClickListener listener) {
        call(manager, "setOnPreferenceTreeClickListener", new Class[]{PreferenceManager.OnPreferenceTreeClickListener.class}, listener);
    }

    private static Object call(PreferenceManager manager, String name, Class[] types, Object... args) {
        try {
            Method method = PreferenceManager.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(manager, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
