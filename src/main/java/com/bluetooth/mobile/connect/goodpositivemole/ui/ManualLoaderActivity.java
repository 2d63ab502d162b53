/*
 * Shows a manual screen whose header text comes from the typeId extra, keeps a top layout visible
 * for twenty seconds, and then swaps in a list of three fixed manual items. setupViews starts a
 * CountDownTimer whose finish calls loadItems, and loadItems builds the adapter that reports taps
 * back to onManualItemSelected. Picking an item turns the footer into a button that clears the
 * task, reopens MainActivity and stacks ConnectedDeviceActivity on it. The action bar, status bar
 * and menu icons are recoloured by applyTheme from App.getSettings2() on every resume and once
 * more when the menu exists. Users for whom SubscriptionHelper.isPremium() is false also get a
 * preloaded interstitial, a banner, an MREC after SDK setup, and each paid ad impression logged to
 * Firebase Analytics.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import devices.ManualItemAdapter;
import ads.AdHelper;
import ads.InterstitialAdHelper;
import ads.MrecAdLoader;
import analytics.AnalyticsTracker;
import app.binding.ListItemLottieBinding;
import kotlin.Unit;
import model.ManualItem;
import app.purchase.SubscriptionHelper;

/**
 * Implements MaxAdRevenueListener so that its own onAdRevenuePaid can turn an ad's reported
 * revenue into an analytics event; the activity passes itself as the last argument to
 * AdHelper.loadBanner and MrecAdLoader.loadMrec.
 */
public class ManualLoaderActivity extends AppCompatActivity implements  MaxAdRevenueListener {

    /**
     * These stay null until onCreateOptionsMenu runs, which is why applyTheme checks each one
     * before tinting its icon.
     */
    private MenuItem removeAdsMenuItem, hiddenMenuItem, settingsMenuItem;

    /**
     * Set in onCreate before setupViews, and read by every later method that touches views,
     * including the timer's callback and the adapter's selection callback.
     */
    private ListItemLottieBinding binding;

    /**
     * Created fresh on each loadItems call; onManualItemSelected reads its selected position, and
     * that method is only handed to this adapter, so it runs after the field is set.
     */
    private ManualItemAdapter adapter;

    /**
     * Runs for 20000 ms with a 1000 ms tick, so onTick is called about 20 times and does nothing;
     * only onFinish matters. It is started in setupViews and cancelled in onDestroy.
     */
    private CountDownTimer timer = new CountDownTimer(20000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        // Fires 20 seconds after setupViews starts the timer and replaces the top layout with the
        // item list.
        public void onFinish() {
            loadItems();
        }
    };

    /**
     * Finishing here makes the action bar's up arrow act like back for this screen; returning true
     * tells the framework the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Builds one Bundle per paid impression, with the ad network, format label, unit id and
     * revenue, and logs it under the event name bt_ad_impression.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        final double revenue = ad.getRevenue();

        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

        final Bundle params = new Bundle();
        params.putString( "ad_platform", "appLovin" );
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());
        // Revenue is stored as a double under the key value, with the currency fixed to USD on the
        // next line whatever the ad reports.
        params.putDouble("value", revenue);
        params.putString("currency", "USD");

        FirebaseAnalytics.getInstance(this).logEvent( "bt_ad_impression", params );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to be inflated before setContentView and before setupViews, because both
        // read its views.
        binding = ListItemLottieBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // setupViews reads the launch Intent's extras and starts the 20-second timer, so the
        // countdown begins when the activity is created, not when it is resumed.
        setupViews();

        // Enables the up arrow whose press reaches onSupportNavigateUp and the android.R.id.home
        // case in onOptionsItemSelected, both of which finish the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Preloading the interstitial lets the showInterstitialAd calls from the menu and buttons
        // show it without waiting for a load.
        if (!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }

        // The banner goes into binding.frameLayout, and this activity is passed as the last
        // argument alongside it.
        if (!SubscriptionHelper.isPremium()) {
            AdHelper.loadBanner(this, binding.frameLayout, null,this);
        }
    }

    /**
     * Inflates the menu, keeps references to three of its items for applyTheme, and sets which of
     * them are visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_connected_device, menu);

        // These references are kept in fields so that applyTheme, which runs on every resume, can
        // tint their icons later.
        removeAdsMenuItem = menu.findItem(R.id.action_remove_ads);
        hiddenMenuItem = menu.findItem(R.id.unhide_scan);
        settingsMenuItem = menu.findItem(R.id.action_settings);

        // The remove-ads entry is only offered to users who are not premium.
        if (SubscriptionHelper.isPremium()) {
            removeAdsMenuItem.setVisible(false);
        } else {
            removeAdsMenuItem.setVisible(true);
        }

        // The unhide_scan item is inflated but always kept hidden on this screen; its icon is
        // still tinted by applyTheme.
        hiddenMenuItem.setVisible(false);

        // onResume can run before the menu exists, when the three item fields are still null and
        // their icons are skipped; calling applyTheme again here tints the icons once the items
        // are set.
        applyTheme();

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Handles every item id the same way in the end: the method always returns true, even for ids
     * that match no case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // A user who is not premium is sent to the billing tutorial and the switch breaks; a
            // premium user, who is not offered this item in onCreateOptionsMenu, falls through to
            // the settings case.
            case R.id.action_remove_ads:
                if (!SubscriptionHelper.isPremium()) {
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
                // premium users fall through to the settings screen
            case R.id.action_settings:
                // SettingsActivity is started first and the interstitial is requested afterwards,
                // only for users who are not premium.
                startActivity(new Intent(this, SettingsActivity.class));
                if (!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(this);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running the theme on every resume picks up a theme or mode changed in
        // SettingsActivity while this screen was in the background.
        applyTheme();
    }


    /**
     * Picks colours from two settings: getMode() chooses the dark or light branch, and
     * getThemeId() chooses one of the themes 0 to 15. Each branch sets the action bar and status
     * bar background, the title text colour, the back arrow tint and the menu icon tint.
     */
    private void applyTheme() {
        // Only a mode value of exactly 0 counts as dark; any other value takes the light branch of
        // the selected theme.
        boolean isDarkMode = false;
        if (App.getSettings2().getMode() == 0) {
            isDarkMode = true;
        }

        // The title is a SpannableString so that one ForegroundColorSpan over the whole text can
        // colour it. The action bar has no separate title colour setter.
        SpannableString ss = new SpannableString(getString(R.string.device_list_title));

        // Both colours start at 0, the fully transparent ARGB value. A theme id outside 0 to 15
        // keeps them at 0 and also leaves the arrow untinted and the title without a span.
        int backgroundColor = 0;
        int iconColor = 0;
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back_black_24dp, getTheme());

        // For example, themeId 2 with mode 0 uses colorPrimaryDarkBlue for the bar and status bar,
        // and colorAccentBlue for the title, back arrow and menu icons.
        switch (App.getSettings2().getThemeId()) {
            case 0:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkOrange);
                    // The span covers index 0 to ss.length(), the whole title. Because it is
                    // inclusive at both ends, it would also cover text inserted at either edge.
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentOrange)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // SRC_ATOP keeps the arrow's shape from its alpha and replaces its colours
                    // with the accent, so the icon becomes a solid accent silhouette.
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentOrange), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentOrange);
                    getResources().getColor(R.color.colorQuickActionActiveDark);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryOrange);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkOrange)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkOrange), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkOrange);
                    getResources().getColor(R.color.colorQuickActionActive);
                }
                break;
            case 1:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkOrangeGreenAccent);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentOrangeGreenAccent)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentOrangeGreenAccent), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentOrangeGreenAccent);
                    getResources().getColor(R.color.colorQuickActionActiveDarkGreenAccent);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryOrangeGreenAccent);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkOrangeGreenAccent)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkOrangeGreenAccent), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkOrangeGreenAccent);
                    getResources().getColor(R.color.colorQuickActionActiveGreenAccent);
                }
                break;
            case 2:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkBlue);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentBlue)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentBlue), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentBlue);
                    getResources().getColor(R.color.colorQuickActionActiveDarkBlue);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryBlue);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkBlue)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkBlue), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkBlue);
                    getResources().getColor(R.color.colorQuickActionActiveBlue);
                }
                break;
            case 3:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkRed);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentRed)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentRed), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentRed);
                    getResources().getColor(R.color.colorQuickActionActiveDarkRed);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryRed);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkRed)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkRed), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkRed);
                    getResources().getColor(R.color.colorQuickActionActiveRed);
                }
                break;
            case 4:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkPink);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentPink)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentPink), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentPink);
                    getResources().getColor(R.color.colorQuickActionActiveDarkPink);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryPink);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkPink)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkPink), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkPink);
                    getResources().getColor(R.color.colorQuickActionActivePink);
                }
                break;
            case 5:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkCyan);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentCyan)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentCyan), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentCyan);
                    getResources().getColor(R.color.colorQuickActionActiveDarkCyan);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryCyan);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkCyan)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkCyan), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkCyan);
                    getResources().getColor(R.color.colorQuickActionActiveCyan);
                }
                break;
            case 6:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkIndigo);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentIndigo)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentIndigo), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentIndigo);
                    getResources().getColor(R.color.colorQuickActionActiveDarkIndigo);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryIndigo);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkIndigo)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkIndigo), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkIndigo);
                    getResources().getColor(R.color.colorQuickActionActiveIndigo);
                }
                break;
            case 7:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkBlack);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentBlack)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentBlack), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentBlack);
                    getResources().getColor(R.color.colorQuickActionActiveDarkBlack);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryBlack);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkBlack)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkBlack), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkBlack);
                    getResources().getColor(R.color.colorQuickActionActiveBlack);
                }
                break;
            case 8:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkPurple);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentPurple)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentPurple), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentPurple);
                    getResources().getColor(R.color.colorQuickActionActiveDarkPurple);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryPurple);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkPurple)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkPurple), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkPurple);
                    getResources().getColor(R.color.colorQuickActionActivePurple);
                }
                break;
            case 9:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkMint);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentMint)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentMint), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentMint);
                    getResources().getColor(R.color.colorQuickActionActiveDarkMint);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryMint);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkMint)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkMint), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkMint);
                    getResources().getColor(R.color.colorQuickActionActiveMint);
                }
                break;
            case 10:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkGold);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentGold)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentGold), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentGold);
                    getResources().getColor(R.color.colorQuickActionActiveDarkGold);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryGold);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkGold)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkGold), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkGold);
                    getResources().getColor(R.color.colorQuickActionActiveGold);
                }
                break;
            case 11:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryDarkYellow);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentYellow)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentYellow), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentYellow);
                    getResources().getColor(R.color.colorQuickActionActiveDarkYellow);
                } else {
                    backgroundColor = getResources().getColor(R.color.colorPrimaryYellow);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentDarkYellow)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccentDarkYellow), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.colorAccentDarkYellow);
                    getResources().getColor(R.color.colorQuickActionActiveYellow);
                }
                break;
            // Themes 12 to 15 take their resources from the light_mode_ and dark_mode_ numbered
            // colour sets, not from named colours, but set the same four values as the earlier
            // themes.
            case 12:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.light_mode_background_12_color);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_12_text_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_light_mode_12_text_color), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_light_mode_12_text_color);
                    getResources().getColor(R.color.header_light_mode_12);
                } else {
                    backgroundColor = getResources().getColor(R.color.dark_mode_background_12_color);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_12_text_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_dark_mode_12_text_color), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_dark_mode_12_text_color);
                    getResources().getColor(R.color.header_dark_mode_12);
                }
                break;
            case 13:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.light_mode_background_13_color);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_13_text_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_light_mode_13_text_color), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_light_mode_13_text_color);
                    getResources().getColor(R.color.header_light_mode_13);
                } else {
                    backgroundColor = getResources().getColor(R.color.dark_mode_background_13_color);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_13_text_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_dark_mode_13_text_color), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_dark_mode_13_text_color);
                    getResources().getColor(R.color.header_dark_mode_13);
                }
                break;
            case 14:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.light_mode_background_14_color);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_14_text_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_light_mode_14_text_color), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_light_mode_14_text_color);
                    getResources().getColor(R.color.header_light_mode_14);
                } else {
                    backgroundColor = getResources().getColor(R.color.dark_mode_background_14_color);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_14_text_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_dark_mode_14_text_color), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_dark_mode_14_text_color);
                    getResources().getColor(R.color.header_dark_mode_14);
                }
                break;
            case 15:
                if (isDarkMode) {
                    backgroundColor = getResources().getColor(R.color.light_mode_background_15_color);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_15_text_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_light_mode_15_text_color), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_light_mode_15_text_color);
                    getResources().getColor(R.color.header_light_mode_15);
                } else {
                    backgroundColor = getResources().getColor(R.color.dark_mode_background_15_color);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_15_text_color)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    drawable.setColorFilter(getResources().getColor(R.color.header_dark_mode_15_text_color), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.header_dark_mode_15_text_color);
                    getResources().getColor(R.color.header_dark_mode_15);
                }
                break;
        }

        // Each menu icon is tinted only if onCreateOptionsMenu has already stored its item. On the
        // first resume these are usually still null, and the later call from onCreateOptionsMenu
        // covers them.
        if (settingsMenuItem != null) settingsMenuItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        if (removeAdsMenuItem != null) removeAdsMenuItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        if (hiddenMenuItem != null) hiddenMenuItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);

        // The tinted arrow replaces the default up indicator, so the arrow colour follows the
        // theme like the title does.
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setTitle(ss);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getSupportActionBar().setElevation(0); // remove the drop shadow under ActionBar.

        final Window window = getWindow();
        // The status bar uses the same colour as the action bar background, so the two read as one
        // band. With an unmatched theme id both get colour 0.
        window.setStatusBarColor(backgroundColor);
    }

    /**
     * Sets up the first, waiting state of the screen: the header text, the first card's click
     * action, the visible top layout, the timer and the MREC setup for users who are not premium.
     */
    private void setupViews() {
        final Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when typeId is absent. That matches none of the cases below, so
        // titleText keeps whatever text the layout gives it.
        final int type = bundle.getInt("typeId");

        switch (type) {
            case 1:
                binding.titleText.setText(R.string.glucose_manual);
                break;
            case 2:
                binding.titleText.setText(R.string.spirometry_manual);
                break;
            case 3:
                binding.titleText.setText(R.string.body_composition_manual);
                break;
            case 4:
                binding.titleText.setText(R.string.oxygen_manual);
                break;
        }

        // Tapping the first card logs bt_recommendations_press and finishes this screen. It then
        // starts a new MainActivity with NEW_TASK | CLEAR_TASK, so it becomes the root of a fresh
        // task, and starts RecommendationsActivity on top of it, so back from recommendations
        // lands on the main screen.
        binding.firstCard.setOnClickListener((v) -> {
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_recommendations_press");

            finish();

            final Intent i = new Intent(ManualLoaderActivity.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            startActivity(new Intent(ManualLoaderActivity.this, RecommendationsActivity.class));
            // Unlike the menu path, this interstitial call has no premium check around it.
            AdHelper.showInterstitialAd(ManualLoaderActivity.this);
        });

        // The top layout is shown and the bottom layout is hidden until the timer finishes and
        // loadItems swaps them.
        binding.topLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.GONE);

        // Starting the timer here ties the 20-second wait to onCreate. It is not restarted on
        // resume, so returning to the screen later does not reload the list.
        timer.start();

        if (!SubscriptionHelper.isPremium()) {

            // The AppLovin SDK is set up with the key from the applovin_sdk_key string resource
            // and the max mediation provider. It is built only for users who are not premium.
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                    .builder(getString(R.string.applovin_sdk_key), this)
                    .setMediationProvider("max")
                    .build();

            final AppLovinSdk sdk = AppLovinSdk.getInstance(this);

            // The MREC is requested inside the initialize callback, so it loads into
            // binding.relativeLayout only after SDK setup reports back, and this activity is again
            // passed as the last argument.
            sdk.initialize(initConfig, configuration -> MrecAdLoader.loadMrec(ManualLoaderActivity.this, binding.relativeLayout, ManualLoaderActivity.this));
        }
    }

    /**
     * Builds a new adapter and a vertical LinearLayoutManager, fills the list with three fixed
     * entries, and then shows the bottom layout in place of the top one.
     */
    private void loadItems() {
        // The adapter is given onManualItemSelected as its selection callback; that callback reads
        // adapter.getSelectedPosition(), so this field must be set before any item can be tapped.
        adapter = new ManualItemAdapter(this, this::onManualItemSelected);

        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(this);
        deviceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(deviceLayoutManager);
        binding.recyclerView.setAdapter(adapter);

        final ArrayList<ManualItem> deviceItems = new ArrayList<>();
        // The entries have ids 1, 2 and 3 with their own title strings, and all three use the same
        // ic_cylinder_trident icon.
        deviceItems.add(new ManualItem(1, getString(R.string.blow_cylinder), R.drawable.ic_cylinder_trident));
        deviceItems.add(new ManualItem(2, getString(R.string.blow_running_ball), R.drawable.ic_cylinder_trident));
        deviceItems.add(new ManualItem(3, getString(R.string.blow_turbines_wheels), R.drawable.ic_cylinder_trident));
        // submitList hands the list to the adapter, which is already attached to recyclerView
        // above, so the rows appear as soon as the list is processed.
        adapter.submitList(deviceItems);

        // This swap is the only place the bottom layout becomes visible; it undoes the visibility
        // set in setupViews.
        binding.topLayout.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Decides from adapter.getSelectedPosition(), not from the item passed in, whether the footer
     * works. It returns Unit.INSTANCE because the callback type passed to ManualItemAdapter
     * expects a Kotlin Unit result.
     */
    private Unit onManualItemSelected(ManualItem deviceItem) {
        // Any selected position other than NO_POSITION counts as a choice, so selecting any of the
        // three items enables the footer the same way.
        if (adapter.getSelectedPosition() != RecyclerView.NO_POSITION) {
            binding.footerText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorConnected, getTheme()));
            // The enabled footer finishes this screen, starts a new MainActivity as the root of a
            // cleared task, stacks ConnectedDeviceActivity on it and then requests an
            // interstitial.
            binding.footerText.setOnClickListener((v) -> {
                finish();

                final Intent i = new Intent(ManualLoaderActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                startActivity(new Intent(ManualLoaderActivity.this, ConnectedDeviceActivity.class));
                AdHelper.showInterstitialAd(ManualLoaderActivity.this);
            });
        } else {
            // With nothing selected the footer shows colorDisconnected.
            binding.footerText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorDisconnected, getTheme()));
            // An empty listener replaces any earlier one, so a footer enabled by a previous
            // selection stops working once the selection is cleared.
            binding.footerText.setOnClickListener((v) -> {});
        }
        return Unit.INSTANCE;
    }
}
