/*
 * Builds the settings screen: it themes the header, action bar, cards, icons and text, and wires
 * the rows to links, sharing, email, the themes screen and the billing tutorial. onCreate inflates
 * the binding, collects the row TextViews and attaches listeners, then sets up ads and the sound
 * switch for non-premium users. onResume calls applyTheme on every return, so a theme picked
 * elsewhere shows up when the user comes back. applyTheme reads the stored theme id and mode and
 * relies on the textViews list that collectTextViews filled in onCreate. Banner revenue comes back
 * through onAdRevenuePaid and is logged to Firebase Analytics.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import ads.AdHelper;
import ads.InterstitialAdHelper;
import analytics.AnalyticsTracker;
import app.binding.ActivitySettingsBinding;
import app.purchase.SubscriptionHelper;
import app.bluetooth.ShareUtils;

/**
 * Implements MaxAdRevenueListener so this activity can receive paid-revenue callbacks. onCreate
 * passes the activity as the last argument of AdHelper.loadBanner.
 */
public class SettingsActivity extends AppCompatActivity implements MaxAdRevenueListener
{

    /**
     * Generated view binding, assigned in onCreate before any other method touches a view. Every
     * listener and applyTheme reach the layout through it.
     */
    private ActivitySettingsBinding binding;
    /**
     * Secondary row labels that applyTheme recolors for light or dark mode. collectTextViews fills
     * it once per activity instance. The list is never cleared, so calling collectTextViews again
     * would add duplicates.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Progress counter for the hidden long-press sequence in setupClickListeners. It is an
     * instance field, so the count starts again from 0 whenever the activity is recreated.
     */
    private int tapCount = 0;
    /**
     * Banner container looked up by id in onCreate. The banner itself is loaded into
     * binding.bannerContainer, not through this field.
     */
    protected FrameLayout adContainer;



    /**
     * Order matters here. The content view must be set before collectTextViews, because that
     * method finds its labels with findViewById. Theming is left to onResume, which runs after
     * this method on every start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Initialize View Binding
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        // Sets the binding root as the content view, so findViewById and the binding both resolve
        // against the same view tree.
        setContentView(binding.getRoot());
        
        // Collect TextViews for theming
        collectTextViews();
        // Attaches every click and long-click handler. Several handlers call
        // AdHelper.showInterstitialAd, which is why the interstitial is preloaded further down for
        // non-premium users.
        setupClickListeners();
        adContainer = findViewById(R.id.banner_container);

        // Shows the up arrow. Pressing it is handled by onSupportNavigateUp, which finishes the
        // activity. applyTheme later replaces the arrow's drawable with a tinted copy.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Preloads the interstitial so that the showInterstitialAd calls in the click listeners have
        // an ad ready for non-premium users.
        if (!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }

        // Handle billing button visibility
        if (!SubscriptionHelper.isPremium()) {
            // Non-premium users see the billing-tutorial row and premium users do not. The status
            // is read once here and not checked again on resume.
            binding.billingButton.setVisibility(View.VISIBLE);
        } else {
            binding.billingButton.setVisibility(View.GONE);
        }

        // Load banner ads for non-premium users
        if (!SubscriptionHelper.isPremium()) {
            // Loads the banner only for non-premium users, passing this activity as the revenue
            // listener, so onAdRevenuePaid fires only when a banner was requested.
            AdHelper.loadBanner(this, binding.bannerContainer, null, this);
        }

        // Setup sound switch
        binding.notificationSwitch.setChecked(App.getSettings2().isSoundOn());
        // The switch is set to the stored sound flag before the listener is attached. Because of
        // that order, restoring the saved state does not trigger a save.
        binding.notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Updates the in-memory setting and then persists it at once. Each toggle
                // therefore writes the settings, and the value survives even if the activity is
                // killed straight after.
                App.getSettings2().setSoundOn(isChecked);
                App.getSettings2().save();
            }
        });

    }

    /**
     * Re-applies the theme each time the screen becomes visible. Returning from ThemesActivity,
     * which is started from the themes row, therefore shows the newly chosen colors without
     * recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Apply theme colors
        applyTheme();

        // Handle premium banner visibility
        if(SubscriptionHelper.isPremium()){
            // Hides the pro banner once the user is premium. It is checked on every resume, but
            // nothing here makes the banner visible again.
            binding.proBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a palette from the stored theme id (0–15) and mode, then paints the header, icons,
     * cards, action bar, status bar, switch and labels. color1 drives the title texts, the action
     * bar and the status bar. color2 drives the header background and the eleven icon tints. The
     * cards and the back arrow are colored inside each case.
     */
    private void applyTheme() {
        int savedMode = App.getSettings2().getMode();
        // Any mode other than 0 counts as dark for palette selection. For example, mode 1 selects
        // the header_dark_mode_N colors, and so would mode 2. The later mode switch only handles 0
        // and 1.
        boolean isDarkModeActive = (savedMode != 0);

        // Get theme-specific colors
        SpannableString spannableString = new SpannableString(getString(R.string.settings));
        // Both colors start at 0. If the theme id matches no case, they stay 0, which as an ARGB
        // int is fully transparent. The header, icons, titles, action bar and status bar would
        // then get that value, and the cards would keep their previous colors.
        int color1 = 0;
        int color2 = 0;
        // Loads the back-arrow drawable for the current theme. Each case tints it with SRC_ATOP in
        // the header text color, so the arrow matches the title span.
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, this.getTheme());
        // Each case follows the same pattern with its own index in the resource names, so adding a
        // theme means adding a case with the same five assignments. For example, theme 3 in light
        // mode uses light_mode_background_3_color for color1, header_light_mode_3 for color2,
        // header_light_mode_3_text_color for the title and arrow, and white cards.
        switch (App.getSettings2().getThemeId()) {
            case 0:
                // Light branch: the cards are always white, whatever the theme. The title span
                // covers the whole string from 0 to its length, so every character gets the header
                // text color.
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_0_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_0_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_0_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_0);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    // Dark branch: the cards take the matching tab_header_dark_mode_N color
                    // instead of white. Everything else follows the light branch, using the
                    // header_dark_mode_N colors.
                    color1 = getResources().getColor(R.color.dark_mode_background_0_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_0_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_0_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_0);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_0));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_0));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_0));
                }
                break;
            // Cases 1 to 15 mirror case 0 exactly, differing only in the numeric suffix of each
            // color resource.
            case 1:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_1_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_1_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_1_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_1);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_1_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_1_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_1_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_1);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_1));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_1));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_1));
                }
                break;
            case 2:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_2_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_2_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_2_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_2);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_2_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_2_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_2_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_2);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_2));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_2));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_2));
                }
                break;
            case 3:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_3_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_3_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_3_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_3);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_3_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_3_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_3_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_3);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_3));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_3));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_3));
                }
                break;
            case 4:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_4_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_4_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_4_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_4);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_4_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_4_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_4_text_color), PorterDuff.Mode.SRC_ATOP);

                    color2 = getResources().getColor(R.color.header_dark_mode_4);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_4));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_4));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_4));
                }
                break;
            case 5:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_5_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_5_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_5_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_5);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_5_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_5_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_5_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_5);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_5));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_5));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_5));
                }
                break;
            case 6:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_6_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_6_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_6_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_6);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_6_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_6_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_6_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_6);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_6));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_6));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_6));
                }
                break;
            case 7:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_7_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_7_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_7_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_7);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_7_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_7_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_7_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_7);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_7));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_7));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_7));
                }
                break;
            case 8:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_8_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_8_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_8_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_8);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_8_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_8_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_8_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_8);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_8));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_8));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_8));
                }
                break;
            case 9:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_9_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_9_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_9_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_9);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_9_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_9_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_9_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_9);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_9));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_9));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_9));
                }
                break;
            case 10:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_10_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_10_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_10_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_10);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_10_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_10_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_10_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_10);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_10));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_10));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_10));
                }
                break;
            case 11:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_11_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_11_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_11_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_11);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_11_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_11_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_11_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_11);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_11));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_11));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_11));
                }
                break;
            case 12:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_12_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_12_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_12_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_12);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_12_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_12_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_12_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_12);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_12));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_12));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_12));
                }
                break;
            case 13:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_13_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_13_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_13_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_13);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_13_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_13_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_13_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_13);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_13));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_13));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_13));
                }
                break;
            case 14:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_14_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_14_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_14_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_14);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_14_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_14_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_14_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_14);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_14));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_14));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_14));
                }
                break;
            case 15:
                if(!isDarkModeActive){
                    color1 = getResources().getColor(R.color.light_mode_background_15_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_15_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_light_mode_15_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_light_mode_15);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    color1 = getResources().getColor(R.color.dark_mode_background_15_color);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_15_text_color)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    icon.setColorFilter(getResources().getColor(R.color.header_dark_mode_15_text_color), PorterDuff.Mode.SRC_ATOP);
                    color2 = getResources().getColor(R.color.header_dark_mode_15);
                    binding.cardOne.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_15));
                    binding.cardTwo.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_15));
                    binding.cardThree.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_15));
                }
                break;
        }

        // Apply colors to main elements
        binding.header.setBackgroundColor(color2);
        // SRC_IN keeps each icon's shape and replaces its pixels with color2, so all eleven icons
        // share the header color. A color2 of 0 from an unmatched theme would make them invisible.
        binding.icon1.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon2.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon3.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon4.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon5.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon6.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon7.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon8.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon9.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon10.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        binding.icon11.setColorFilter(color2, PorterDuff.Mode.SRC_IN);

        // Apply colors to text elements
        binding.titleText.setTextColor(color1);
        // The title, subtitle and footer texts use the background color (color1) rather than
        // color2. They stay legible only if those resources contrast with the card color chosen
        // above.
        binding.subtitleText.setTextColor(color1);
        binding.footerText.setTextColor(color1);


        // Update action bar
        getSupportActionBar().setHomeAsUpIndicator(icon);
        // The title is set as the spanned string, so its color comes from the ForegroundColorSpan
        // applied in the case rather than from the theme. The background uses color1, and
        // elevation 0 removes the shadow between the action bar and the header.
        getSupportActionBar().setTitle(spannableString);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color1));
        getSupportActionBar().setElevation(0);

        // Apply dark/light mode specific theming
        int savedMode2 = App.getSettings2().getMode();
        // Reads the mode again and recolors the switch and the collected labels. Mode 0 gives
        // black tint and light_mode_text_0_color labels, and mode 1 gives white tint and white
        // labels. Any other value leaves both as they were. The status bar is set to color1
        // afterwards, in every mode.
        switch (savedMode2) {
            case 0: // Light
                // The tint is a fixed black rather than a theme resource, so it does not change
                // with the theme id.
                binding.notificationSwitch.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                for (TextView textView : textViews) {
                    textView.setTextColor(getResources().getColor(R.color.light_mode_text_0_color));
                }
                break;
            case 1: // Dark
                // The tint is a fixed white, matching the white label color set in this branch.
                binding.notificationSwitch.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                for (TextView textView : textViews) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }

        // Update status bar
        getWindow().setStatusBarColor(color1);
    }

    /**
     * Gathers the nineteen row labels into textViews for the mode-based recoloring in applyTheme.
     * It must run after setContentView. An id missing from the layout would add null, and the loop
     * in applyTheme would then throw.
     */
    private void collectTextViews() {
        // Collect all important TextViews for theming
        textViews.add(findViewById(R.id.theme_text));
        textViews.add(findViewById(R.id.theme_subtitle));
        textViews.add(findViewById(R.id.sound_text));
        textViews.add(findViewById(R.id.sound_subtitle));
        textViews.add(findViewById(R.id.advanced_text));
        textViews.add(findViewById(R.id.advanced_subtitle));
        textViews.add(findViewById(R.id.rate_text));
        textViews.add(findViewById(R.id.rate_subtitle));
        textViews.add(findViewById(R.id.share_text));
        textViews.add(findViewById(R.id.share_subtitle));
        textViews.add(findViewById(R.id.guide_text));
        textViews.add(findViewById(R.id.guide_subtitle));
        textViews.add(findViewById(R.id.email_text));
        textViews.add(findViewById(R.id.email_subtitle));
        textViews.add(findViewById(R.id.privacy_text));
        textViews.add(findViewById(R.id.share_somple_text));
        textViews.add(findViewById(R.id.share_somple_subtitle));
        textViews.add(findViewById(R.id.billing_text));
        textViews.add(findViewById(R.id.billing_subtitle));
    }

    /**
     * Registers every row handler. Most click handlers open a link or start an action and then
     * request an interstitial. The share and billing rows do not request an interstitial.
     */
    private void setupClickListeners() {
        // Hidden flag, set after ten long presses on the title
        binding.titleText.setOnLongClickListener(v -> {
            // Each long press on the title adds one, whatever the current count. For example, ten
            // long presses in a row count 1 to 10 and trigger the flag. One title press, then
            // privacy, then terms also gives 3, and seven more title presses reach 10.
            tapCount++;
            // Only an exact match of 10 triggers the flag. The counter is reset to 0 first, so
            // another ten presses can trigger it again.
            if (tapCount == 10) {
                tapCount = 0;
                // Writes true under a key equal to the preferences file name, both built from the
                // package name. apply() saves asynchronously, so the toast can show before the
                // write completes.
                SharedPreferences sharedPreferencesTstCrbl = getSharedPreferences("tst" + getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencesTstCrbl.edit();
                editor.putBoolean("tst" + getPackageName(), true).apply();
                Toast.makeText(SettingsActivity.this, "Congratulation!", Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the long press unconsumed, so the view's ordinary click
            // handling can still run.
            return false;
        });

        // Advances the counter only when it is exactly 1. Any other value leaves it unchanged, so
        // repeated long presses here cannot push it past 2.
        binding.privacyButton.setOnLongClickListener(v -> {
            if (tapCount == 1) {
                tapCount++;
            }
            return false;
        });

        // Advances the counter only when it is exactly 2, the value the privacy long press leads
        // to.
        binding.termsButton.setOnLongClickListener(v -> {
            if (tapCount == 2) {
                tapCount++;
            }
            return false;
        });

        // Main action buttons
        binding.cancelSubscriptionButton.setOnClickListener(v -> {
            // Logs the tap before opening the external page, so the event is recorded even if no
            // app can handle the link.
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_settings_cancel_sub_clk");
            // Opens the subscription-management page in whatever app handles the VIEW intent, then
            // requests an interstitial over this activity.
            openUrl("https://support.google.com/googleplay/workflow/9827184?hl=en");
          AdHelper.showInterstitialAd(this);
        });

        binding.themesButton.setOnClickListener(v -> {
            // Starts ThemesActivity with request code 96. The chosen theme is picked up by
            // applyTheme in onResume when this screen returns.
            startActivityForResult(new Intent(SettingsActivity.this, ThemesActivity.class), 96);
          AdHelper.showInterstitialAd(this);
        });

        binding.billingButton.setOnClickListener(v -> {
            // Delegates to SubscriptionHelper with no interstitial. The row is only visible to
            // non-premium users, as set in onCreate.
            SubscriptionHelper.openBillingTutorial(SettingsActivity.this);
        });

        // Other action buttons
        binding.aboutButton.setOnClickListener(v -> {
            // The about, rate and guide rows all open the same page and then request an
            // interstitial.
            openUrl("https://developer.example/Bluetooth/Bluetooth.html");
           AdHelper.showInterstitialAd(this);
        });

        // A normal tap on the privacy row opens its policy page. A long press only feeds the
        // hidden counter above.
        binding.privacyButton.setOnClickListener(v -> {
            openUrl("https://developer.example/Bluetooth/Bluetooth-Privacy-Policy.html");
           AdHelper.showInterstitialAd(this);
        });

        binding.emailButton.setOnClickListener(v -> {
            // Builds a chooser for the support email first, then requests the interstitial.
            sendEmail();
           AdHelper.showInterstitialAd(this);
        });

        binding.shareButton.setOnClickListener(v -> {
            // Shares the app link with no interstitial, unlike shareAppButton below, which also
            // requests one.
            ShareUtils.shareAppLink(SettingsActivity.this);
        });

        binding.rateButton.setOnClickListener(v -> {
            // Same destination as the about and guide rows.
            openUrl("https://developer.example/Bluetooth/Bluetooth.html");
         AdHelper.showInterstitialAd(this);
        });

        binding.guideButton.setOnClickListener(v -> {
            // Same destination as the about and rate rows.
            openUrl("https://developer.example/Bluetooth/Bluetooth.html");
           AdHelper.showInterstitialAd(this);
        });

        binding.termsButton.setOnClickListener(v -> {
            // A normal tap opens the terms page. A long press on the same row advances the hidden
            // counter when it is 2.
            openUrl("https://developer.example/Bluetooth/Bluetooth-Terms-of-Use.html");
           AdHelper.showInterstitialAd(this);
        });

        binding.shareAppButton.setOnClickListener(v -> {
            // Same share action as shareButton, followed by an interstitial request.
            ShareUtils.shareAppLink(this);
           AdHelper.showInterstitialAd(this);
        });
    }

    /**
     * Opens the URL with an implicit VIEW intent. With no handler installed, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Launches directly, without a chooser, so the system default handler for the link is
        // used.
        startActivity(intent);
    }

    /**
     * Builds an ACTION_SEND email with a fixed recipient list and a localized subject, then wraps
     * it in a chooser so the user picks the mail app.
     */
    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String recipientList = "support@developer.example";
        // Splitting on commas lets the recipient string hold several addresses. The current value
        // has no comma, so it yields a one-element array, which EXTRA_EMAIL requires.
        String[] recipients = recipientList.split(",");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.nma_gmail_function));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        String title = "Send email to...";
        // The chooser title is a fixed English string, while the subject comes from string
        // resources.
        Intent chooser = Intent.createChooser(intent, title);
        startActivity(chooser);
    }

    /**
     * Handles the up arrow enabled in onCreate by finishing this activity. Returning true marks
     * the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Forwards each paid banner impression to Firebase Analytics as a bt_ad_impression event. The
     * bundle carries the network, format label, ad unit id and revenue value.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Takes the revenue reported by the SDK for this impression. It goes into the bundle as
        // the value parameter.
        double revenue = ad.getRevenue();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        bundle.putString("ad_source", ad.getNetworkName());
        // Uses the format's label string so the event records a readable format name rather than
        // an object.
        bundle.putString("ad_format", ad.getFormat().getLabel());
        bundle.putString("ad_unit_name", ad.getAdUnitId());
        bundle.putDouble("value", revenue);
        // The currency is fixed to USD for every event, and the bundle is logged through a fresh
        // getInstance call on the next line.
        bundle.putString("currency", "USD");
        // Log the event to Firebase Analytics
        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", bundle);
    }

}
