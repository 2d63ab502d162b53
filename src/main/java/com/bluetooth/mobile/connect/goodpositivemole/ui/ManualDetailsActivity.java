/*
 * Shows an instruction screen for one of four device types, picked by the "typeId" extra, and
 * tints its action bar to match the saved theme and light or dark mode. onCreate inflates
 * PlanCardBinding, fills its image, text and button from typeId, and for non-premium users
 * preloads an interstitial and loads a banner. The button passes the same typeId on to
 * ManualLoaderActivity. onCreateOptionsMenu stores the menu items in fields so that
 * updateThemeColors, which runs there and on every onResume, can tint their icons; until the menu
 * exists those fields are null and are skipped. Ad revenue callbacks are logged to Firebase
 * Analytics as "bt_ad_impression".
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;
import analytics.AnalyticsTracker;
import app.binding.PlanCardBinding;
import app.purchase.SubscriptionHelper;
import ads.AdHelper;
import ads.InterstitialAdHelper;

/**
 * Implements MaxAdRevenueListener so this activity can be handed to AdHelper.loadBanner in
 * onCreate and receive onAdRevenuePaid.
 */
public class ManualDetailsActivity extends AppCompatActivity implements MaxAdRevenueListener {
    /**
     * View binding for the plan card layout, set in onCreate before setupTypeContent writes into
     * its views.
     */
    private PlanCardBinding binding;
    /**
     * Set only in onCreateOptionsMenu and null before then, so updateThemeColors null-checks each
     * one before tinting its icon.
     */
    private MenuItem removeAdsMenuItem, hiddenMenuItem, settingsMenuItem;

    // Tints the action bar, its title, the up arrow and the menu icons for the current theme and mode
    private void updateThemeColors() {
        // These zeros remain if the theme id matches no case below. The action bar and status bar
        // then get color 0, the menu icons are filtered with 0, and the title and arrow stay
        // untinted.
        int color = 0;
        int colorText = 0;
        int colorIcon = 0;

        // Mode 0 selects the light palette and any other mode value selects the dark palette.
        boolean isLightTheme = App.getSettings2().getMode() == 0;

        // The title span and the arrow drawable are built fresh on each call, so repeated calls
        // from onResume and onCreateOptionsMenu do not stack tints. Each case below tints both
        // with the same text color.
        SpannableString s = new SpannableString(getString(R.string.manual_details_title));
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, getTheme());

        // Each theme id from 0 to 15 maps to its own set of background, text and icon color
        // resources for each mode. For example, theme 3 in dark mode uses
        // dark_mode_background_3_color for the bar and header_dark_mode_3_text_color for the title
        // and arrow.
        switch (App.getSettings2().getThemeId()) {
            case 0:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_0_color);
                    colorText = getResources().getColor(R.color.header_light_mode_0_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_0);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_0_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_0_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_0);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 1:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_1_color);
                    colorText = getResources().getColor(R.color.header_light_mode_1_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_1);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_1_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_1_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_1);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 2:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_2_color);
                    colorText = getResources().getColor(R.color.header_light_mode_2_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_2);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_2_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_2_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_2);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 3:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_3_color);
                    colorText = getResources().getColor(R.color.header_light_mode_3_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_3);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_3_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_3_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_3);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 4:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_4_color);
                    colorText = getResources().getColor(R.color.header_light_mode_4_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_4);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_4_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_4_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_4);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 5:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_5_color);
                    colorText = getResources().getColor(R.color.header_light_mode_5_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_5);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_5_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_5_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_5);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 6:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_6_color);
                    colorText = getResources().getColor(R.color.header_light_mode_6_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_6);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_6_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_6_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_6);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 7:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_7_color);
                    colorText = getResources().getColor(R.color.header_light_mode_7_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_7);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_7_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_7_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_7);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 8:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_8_color);
                    colorText = getResources().getColor(R.color.header_light_mode_8_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_8);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_8_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_8_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_8);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 9:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_9_color);
                    colorText = getResources().getColor(R.color.header_light_mode_9_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_9);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_9_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_9_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_9);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 10:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_10_color);
                    colorText = getResources().getColor(R.color.header_light_mode_10_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_10);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_10_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_10_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_10);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 11:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_11_color);
                    colorText = getResources().getColor(R.color.header_light_mode_11_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_11);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_11_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_11_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_11);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 12:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_12_color);
                    colorText = getResources().getColor(R.color.header_light_mode_12_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_12);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_12_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_12_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_12);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 13:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_13_color);
                    colorText = getResources().getColor(R.color.header_light_mode_13_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_13);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_13_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_13_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_13);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 14:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_14_color);
                    colorText = getResources().getColor(R.color.header_light_mode_14_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_14);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_14_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_14_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_14);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 15:
                if (isLightTheme) {
                    color = getResources().getColor(R.color.light_mode_background_15_color);
                    colorText = getResources().getColor(R.color.header_light_mode_15_text_color);
                    colorIcon = getResources().getColor(R.color.header_light_mode_15);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(R.color.dark_mode_background_15_color);
                    colorText = getResources().getColor(R.color.header_dark_mode_15_text_color);
                    colorIcon = getResources().getColor(R.color.header_dark_mode_15);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
        }

        // Menu icons are filtered with the header text color, not colorIcon, so they match the
        // title and up arrow.
        if (settingsMenuItem != null) {
            settingsMenuItem.getIcon().setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
        }
        if (removeAdsMenuItem != null) {
            removeAdsMenuItem.getIcon().setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
        }
        if (hiddenMenuItem != null) {
            hiddenMenuItem.getIcon().setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
        }

        // The bar background and the status bar share the same color, and elevation is set to 0 so
        // no shadow separates the bar from the content below it.
        getSupportActionBar().setHomeAsUpIndicator(d);
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        getSupportActionBar().setElevation(0.0F);
        getWindow().setStatusBarColor(color);
    }

    /**
     * Holds the launching intent once setupTypeContent has read it. The click listener builds its
     * own separate Intent for the next screen.
     */
    Intent intent;

    /**
     * Needs binding already inflated, and a launching intent that carries extras. A missing
     * "typeId" key makes getInt return 0, which matches no case, so the layout keeps its default
     * image and texts.
     */
    private void setupTypeContent() {
        intent = getIntent();
        int typeId = intent.getExtras().getInt("typeId");
        // Ids 1 to 4 choose the matching image, text and button label. Any other value still
        // reaches the click listener below and is forwarded as it is.
        switch (typeId) {
            case 1:
                binding.firstImage.setImageResource(R.drawable.manual_hdd);
                binding.priceText.setText(R.string.manual_hdd_text);
                binding.button.setText(R.string.manual_hdd_button);

                break;
            case 2:
                binding.firstImage.setImageResource(R.drawable.manual_odd);
                binding.priceText.setText(R.string.manual_odd_text);
                binding.button.setText(R.string.manual_odd_button);
                break;

            case 3:
                binding.firstImage.setImageResource(R.drawable.manual_pc);
                binding.priceText.setText(R.string.manual_pc_text);
                binding.button.setText(R.string.manual_pc_button);
                break;

            case 4:
                binding.firstImage.setImageResource(R.drawable.manual_phone);
                binding.priceText.setText(R.string.manual_phone_text);
                binding.button.setText(R.string.manual_phone_button);
                break;
        }
        // On press, logs the tap, opens ManualLoaderActivity with the same typeId captured from
        // above, and then asks AdHelper to show an interstitial.
        binding.button.setOnClickListener(view -> {
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_manual_find_connect_press");
            Intent intent = new Intent(this, ManualLoaderActivity.class);
            intent.putExtra("typeId", typeId);
            startActivity(intent);
            AdHelper.showInterstitialAd(this);
        });
    }

    /**
     * The toolbar up arrow closes this screen rather than going to a parent activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Builds an impression bundle from the paid ad and logs it under the event name
     * "bt_ad_impression". The ad_platform and currency values are fixed strings; source, format,
     * unit id and revenue come from the MaxAd.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle impressionParameters = new Bundle();
        impressionParameters.putString("ad_platform", "appLovin");
        impressionParameters.putString("ad_source", ad.getNetworkName());
        impressionParameters.putString("ad_format", ad.getFormat().getLabel());
        impressionParameters.putString("ad_unit_name", ad.getAdUnitId());

        // The revenue double from the MaxAd is stored under "value", and "currency" is always set
        // to "USD".
        impressionParameters.putDouble("value", revenue);
        impressionParameters.putString("currency", "USD");

        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", impressionParameters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before setupTypeContent because that method writes into the
        // bound views and attaches the button listener.
        super.onCreate(savedInstanceState);
        binding = PlanCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        setupTypeContent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Premium users skip both ad steps. Non-premium users get an interstitial preloaded here,
        // ready for the button tap or the settings menu action.
        if (!SubscriptionHelper.isPremium())
            InterstitialAdHelper.preload(this);

        if (!SubscriptionHelper.isPremium()) {
            // The banner goes into the layout's frameLayout. This activity is passed as the last
            // argument, and it is the MaxAdRevenueListener whose onAdRevenuePaid logs revenue.
            AdHelper.loadBanner(this, binding.frameLayout, null, this);
        }
    }

    /**
     * Inflates the shared find-device menu and keeps references to three of its items so later
     * theme updates can recolor them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_find_device, menu);
        removeAdsMenuItem = menu.findItem(R.id.action_ad);
        hiddenMenuItem = menu.findItem(R.id.action_pro);
        settingsMenuItem = menu.findItem(R.id.action_settings);
        // The action_ad item is shown only to non-premium users, while the action_pro item is
        // always hidden on this screen.
        if (SubscriptionHelper.isPremium())
            removeAdsMenuItem.setVisible(false);
        else
            removeAdsMenuItem.setVisible(true);
        hiddenMenuItem.setVisible(false);

        // Called here because onResume can run before the menu exists. At that earlier point the
        // icon fields were still null and their tinting was skipped.
        updateThemeColors();
        return true;
    }

    /**
     * Every branch returns true, so the menu event is always reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // A non-premium tap opens the billing flow and then breaks. A premium tap has no
            // break, so it continues into the settings case and opens SettingsActivity.
            case R.id.action_ad:
                if (!SubscriptionHelper.isPremium()) {
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
            // Opens settings, then shows an interstitial only for non-premium users. The fall into
            // default just breaks.
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                if (!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(this);
                }
            default:
                break;
        }
        return true;
    }

    /**
     * Re-tints on every resume so a theme or mode changed in SettingsActivity shows up when the
     * user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateThemeColors();
    }
}
