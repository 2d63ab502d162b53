/*
 * Hosts a preference screen inside a fragment and lets subclasses reach its preferences and list.
 * After onCreate, a subclass calls showPreferenceFragment, which builds a padded FrameLayout,
 * makes it the content view and places a PreferenceHostFragment in it at once. That fragment
 * inflates the XML into its preferences file and adds a toolbar to each nested screen's dialog. In
 * onActivityCreated it stores itself here and calls onPreferencesReady, and only from then on do
 * the accessors work.
 */
package app.preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/** Активность, размещающая экран настроек во фрагменте. */
public abstract class PreferenceHostActivity extends AppCompatActivity {

    /**
     * Null until the fragment's onActivityCreated assigns it. Before that, findPreference,
     * getListView, getItemAt and getPreferenceScreen throw NullPointerException.
     */
    private PreferenceHostFragment preferenceFragment;
    /**
     * Passed to the fragment as its file name. While it is null, the fragment keeps the
     * PreferenceManager's default file.
     */
    private String preferenceName = null;
    public int xmlRes = -1;
    public FrameLayout contentLayout;
    /**
     * Created in onCreate, so showPreferenceFragment must not run earlier. Each call appends the
     * container it built.
     */
    public List layouts;

    /**
     * Called by the fragment after it has stored itself here, which is the first point at which
     * the accessors can be used.
     */
    public abstract void onPreferencesReady();

    public void showPreferenceFragment(int xmlPreferencesRes, boolean hideBottomSystemInset) {
        xmlRes = xmlPreferencesRes;

        FrameLayout myFrameLayout = new FrameLayout(this);
        myFrameLayout.setId(LayoutIds.preferenceLayout);
        contentLayout = myFrameLayout;

        Resources r = getResources();
        // Converts 75dp and 65dp to pixels for this display. At density 2.0 that gives 150 and
        // 130, and the cast drops any fractions.
        int topPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r.getDisplayMetrics());
        int bottomPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, r.getDisplayMetrics());

        // When hideBottomSystemInset is true, only the top padding is applied and the bottom
        // padding is 0.
        if(!hideBottomSystemInset) {
            contentLayout.setPadding(0, topPadding, 0, bottomPadding);
        } else
            contentLayout.setPadding(0, topPadding, 0, 0);

        layouts.add(myFrameLayout);
        setContentView(myFrameLayout);

        // commitNow runs the replace at once instead of queuing it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(LayoutIds.preferenceLayout, PreferenceHostFragment.newInstance(xmlPreferencesRes, preferenceName), null)
                .commitNow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layouts = new ArrayList<>();
    }

    public Preference findPreference(CharSequence key) {
        return preferenceFragment.findPreference(key);
    }

    public ListView getListView() {
        return preferenceFragment.getListView();
    }

    /**
     * Reads the list's adapter directly, so index must be within the adapter's item count.
     */
    public Object getItemAt(int index) {
        ListAdapter adapter = getListView().getAdapter();
        return adapter.getItem(index);
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceFragment.getPreferenceScreen();
    }

    /**
     * Must be attached to a PreferenceHostActivity, because onActivityCreated casts its activity
     * to one.
     */
    public static class PreferenceHostFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        private static String ARG_RES = "res";
        private static String ARG_NAME = "name";
        private PreferenceHostActivity host;

        /**
         * Returns 0 for attrRes 0 without a lookup. Otherwise it returns the resourceId that the
         * theme lookup fills in, following references.
         */
        private int resolveThemeAttr(Activity context, int attrRes) {
            if(attrRes == 0) return 0;
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(attrRes, typedValue, true);
            return typedValue.resourceId;
        }

        /**
         * Stores id and name under ARG_RES and ARG_NAME, the keys that onCreate reads back, so the
         * fragment should be made here and not with its bare constructor.
         */
        public static final PreferenceHostFragment newInstance(int id, String name) {
            PreferenceHostFragment f = new PreferenceHostFragment();

            Bundle args = new Bundle(2);
            args.putInt(ARG_RES, id);
            args.putString(ARG_NAME, name);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Any exception from the superclass step is dropped, so the host is still linked and
            // notified.
            try {
                super.onActivityCreated(savedInstanceState);
            } catch (Exception ignore) {
            }

            host = (PreferenceHostActivity) this.getActivity();
            // Set before onPreferencesReady, so the callback can already use the activity's
            // accessors.
            host.preferenceFragment = this;
            host.onPreferencesReady();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            PreferenceManager manager = getPreferenceManager();
            // The file name must be set before addPreferencesFromResource so that the inflated
            // preferences read and write that file.
            String name = getArguments().getString(ARG_NAME);
            if (name != null)
                manager.setSharedPreferencesName(name);
            addPreferencesFromResource(getArguments().getInt(ARG_RES));

            SharedPreferences pref = manager.getSharedPreferences();
            pref.registerOnSharedPreferenceChangeListener(this);

            // Нажатие на вложенный PreferenceScreen добавляет тулбар в его диалог
            setOnPreferenceTreeClick(
                    manager,
                    new OnPreferenceTreeClickListener() {
                        @Override
                        public boolean onPreferenceTreeClick(
                                PreferenceScreen preferenceScreen, Preference preference) {

                            try {
                                // Only nested screens get a toolbar. Any failure below is
                                // swallowed, and the dialog then stays as it was.
                                if(preference instanceof PreferenceScreen) {
                                    final Dialog dialog = ((PreferenceScreen) preference).getDialog();

                                    LayoutInflater inflater = getActivity().getLayoutInflater();

                                    // A new toolbar is inflated on each click. Its navigation
                                    // button closes this dialog, and its title is the screen's
                                    // title.
                                    View view = inflater.inflate(LayoutIds.toolbarLayout, null);
                                    Toolbar bar = view.findViewById(ToolbarIds.toolbar);

                                    bar.setClickable(true);

                                    bar.setNavigationIcon(resolveThemeAttr(getActivity(), ThemeAttrs.themeAttr));
                                    bar.setNavigationOnClickListener(
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    bar.setTitle(preference.getTitle());

                                    View decorView = dialog.getWindow().getDecorView();
                                    View list = decorView.findViewById(android.R.id.list);
                                    if(list != null) {
                                        ViewParent parent = list.getParent();
                                        // Climbs upward and puts the toolbar first in the first
                                        // LinearLayout found. Because parent is advanced before
                                        // the check, the list's own parent is never tested. For
                                        // the chain list, FrameLayout, LinearLayout, the toolbar
                                        // goes into that LinearLayout; if no LinearLayout lies
                                        // above, parent reaches null and nothing is added.
                                        while(true) {
                                            if(parent == null) break;
                                            parent = parent.getParent();
                                            if(parent instanceof LinearLayout) {
                                                LinearLayout linear = (LinearLayout) parent;
                                                linear.addView(bar, 0);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignore) { }
                            // Not handled here, so a preference's intent or fragment is still
                            // launched as usual.
                            return false;
                        }
                    });
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    }
}
