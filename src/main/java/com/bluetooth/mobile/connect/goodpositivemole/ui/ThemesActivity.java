/*
 * Shows a four-column grid of themes read from the app database and lets the user pick a theme and
 * switch between a light and a dark mode, storing both choices in the settings object returned by
 * App.getSettings2(). Every handler writes its choice to that settings object first and then calls
 * applyTheme(), which reads the settings back and recolors the action bar, status bar, header
 * controls and card, so the settings rather than the fields decide what is painted. onCreate
 * inflates the binding, copies the stored theme id into selectedTheme, marks the active mode and
 * builds the views, and onResume repaints each time the screen comes to the front. Tapping a
 * locked theme opens the billing tutorial instead of applying it. For non-premium users a banner
 * is loaded, and its paid-revenue callbacks are logged to Firebase Analytics.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import ads.AdHelper;
import ads.InterstitialAdHelper;
import app.binding.CardListBinding;
import app.purchase.SubscriptionHelper;
import unlock.ThemeUnlocks;
import devices.ThemesAdapter;

/**
 * Android activity that is also the AppLovin MAX revenue listener for the banner it loads. binding
 * is set in onCreate, themes in setupViews and adapter in setupRecyclerView, and none of the three
 * is reassigned after that. Only selectedTheme changes later, in the click listener, after the
 * settings have been written.
 */
public class ThemesActivity extends AppCompatActivity implements MaxAdRevenueListener {

    /**
     * Id of the theme the user last picked. onCreate seeds it from the saved settings before the
     * adapter is built, because the adapter constructor takes it as the starting highlight. It
     * changes only in onThemeClick, after the unlock check, and there it is kept equal to the
     * saved theme id.
     */
    private int selectedTheme;
    /**
     * View binding inflated in onCreate. Every method here that touches a view goes through it, so
     * none of them may run before onCreate assigns it; the call order in onCreate and onResume
     * keeps to this.
     */
    private CardListBinding binding;
    /**
     * Created once in setupRecyclerView. The click listener reaches it through this field to move
     * the highlight, which works because a click can only arrive after the constructor has
     * returned and the field has been set.
     */
    private ThemesAdapter adapter;
    /**
     * Theme rows read from the database in setupViews and passed to the adapter. The list must be
     * loaded before setupRecyclerView runs, because setItems receives this reference.
     */
    private List<Theme> themes;

    /**
     * Loads the data and wires the controls in a fixed order: themes first, then the grid that
     * shows them, then the two mode controls, and last the banner for non-premium users. It runs
     * once, from onCreate, after selectedTheme has been read and the dividers set.
     */
    private void setupViews() {
        // getAllThemes() returns the list directly, so the rows are available on the thread
        // running onCreate before the grid is built, and this same list object is what the adapter
        // receives.
        themes = App.getDatabase().getThemeDao().getAllThemes();
        setupRecyclerView();
        // Tapping the first control stores mode 1. applyTheme treats only mode 0 as light, so this
        // control selects the dark palette; with theme 4, for example, the action bar is then
        // painted with dark_mode_background_4_color.
        binding.firstLayout.setOnClickListener(v -> {
            // setMode must come before the two repaint calls below, because updateSelectionState
            // and applyTheme both read the mode back through getMode() and do not receive it as an
            // argument.
            App.getSettings2().setMode(1);
            App.getSettings2().save();
            // The order matters: updateSelectionState sets the divider visibility and a base color
            // for thirdLayout, then applyTheme overwrites thirdLayout with the theme's header
            // color for ids 0 to 15. If the two calls were swapped, thirdLayout would end on the
            // base color instead of the theme color.
            updateSelectionState();
            applyTheme();
            // This runs on every mode tap, whatever the premium status.
            // InterstitialAdHelper.preload() is called in onCreate only for non-premium users.
            AdHelper.showInterstitialAd(this);
        });
        // The second control mirrors the first. It stores mode 0, the only value applyTheme treats
        // as light, then repeats the same save, divider, repaint and interstitial steps in the
        // same order.
        binding.secondLayout.setOnClickListener(v -> {
            App.getSettings2().setMode(0);
            App.getSettings2().save();
            updateSelectionState();
            applyTheme();
            AdHelper.showInterstitialAd(this);
        });
        // Premium status is checked once, when the views are set up. The banner goes into
        // frameLayout only when isPremium() is false at that moment, and the activity, which
        // implements MaxAdRevenueListener, is passed as the last argument.
        if (!SubscriptionHelper.isPremium()) {
            AdHelper.loadBanner(this, binding.frameLayout, null, this);
        }
    }

    // Premium users get every theme; others only the unlocked ones.
    private boolean isThemeUnlocked(int themeId) {
        // The premium check runs first and short-circuits, so for a premium user the unlock set is
        // never consulted. For a non-premium user whose theme 5 is missing from
        // ThemeUnlocks.unlockedThemes, this returns false and the click handler opens the billing
        // tutorial.
        return SubscriptionHelper.isPremium() || ThemeUnlocks.unlockedThemes.contains(themeId);
    }

    // Colors the action bar, status bar and mode controls for the saved theme and mode.
    private void applyTheme() {
        // The mode and the theme id are read from the settings object on every call, never from
        // selectedTheme. A new value must therefore be stored with setMode or setThemeId before
        // this method is called, or the old colors are painted again.
        final int mode = App.getSettings2().getMode();
        // bg starts at 0 and is replaced only inside a case. For a theme id outside 0 to 15 it
        // stays 0, which as an ARGB color int is fully transparent, and that value still reaches
        // the action bar, fourthLayout and status bar below.
        int bg = 0;
        // Only mode 0 counts as light. Any other stored value, whether 1 from the first control or
        // anything unexpected, takes the dark branch of whichever case matches.
        boolean isLight = mode == 0;
        // A new SpannableString is built from the title resource on each call, so spans from an
        // earlier call do not pile up. Each branch spans the whole text, from 0 to its length, so
        // the entire title takes one color.
        SpannableString titleTheme = new SpannableString(getString(R.string.themes_title));
        // The back arrow is loaded on each call, colored in the matching branch and then installed
        // as the up indicator after the switch. In the default case it is installed without any
        // color change from this method.
        Drawable icBack = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, getTheme());
        // Cases 0 to 15 share one shape. The light branch uses light_mode_background_N_color,
        // header_light_mode_N_text_color and header_light_mode_N, plus the shared theme_card_light
        // for the card. The dark branch uses dark_mode_background_N_color,
        // header_dark_mode_N_text_color, header_dark_mode_N and tab_header_dark_mode_N. A new
        // theme id needs its own case and all seven numbered color resources, or it falls through
        // to default.
        switch (App.getSettings2().getThemeId()) {
            case 0:
                // Every light branch gives the card the shared theme_card_light, so light themes
                // differ only in background, header and text colors. The dark branches give each
                // theme its own card color.
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_0_color);
                    // Each branch reuses one text color for both mode labels, both dividers, the
                    // title span and the back arrow, so these six elements always match each
                    // other.
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_0_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_0_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_0_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_0_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_0_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // This branch sets both a tint and an SRC_ATOP color filter, with the same
                    // color, on the arrow. The other branches set only the color filter.
                    icBack.setTint(getResources().getColor(R.color.header_light_mode_0_text_color));
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_0_text_color), PorterDuff.Mode.SRC_ATOP);
                    // Here thirdLayout takes the theme's header color, replacing the base color
                    // that updateSelectionState may have set just before.
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_0));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    // The dark branch for theme 0 switches the background, header and text colors
                    // to the dark_mode and header_dark_mode resources. The card takes
                    // tab_header_dark_mode_0 instead of the shared light card color.
                    bg = getResources().getColor(R.color.dark_mode_background_0_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_0_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_0_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_0_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_0_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_0_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_0_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_0));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_0));
                }
                break;
            // Cases 1 to 15 repeat case 0 with their own number in every resource name. The only
            // difference in shape is that none of them calls setTint on the back arrow.
            case 1:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_1_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_1_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_1_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_1_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_1_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_1_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_1_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_1));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_1_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_1_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_1_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_1_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_1_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_1_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_1_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_1));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_1));
                }
                break;
            case 2:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_2_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_2_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_2_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_2_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_2_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_2_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_2_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_2));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_2_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_2_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_2_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_2_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_2_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_2_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_2_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_2));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_2));
                }
                break;
            case 3:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_3_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_3_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_3_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_3_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_3_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_3_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_3_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_3));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_3_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_3_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_3_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_3_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_3_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_3_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_3_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_3));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_3));
                }
                break;
            case 4:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_4_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_4_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_4_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_4_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_4_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_4_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_4_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_4));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_4_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_4_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_4_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_4_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_4_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_4_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_4_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_4));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_4));
                }
                break;
            case 5:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_5_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_5_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_5_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_5_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_5_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_5_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_5_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_5));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_5_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_5_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_5_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_5_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_5_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_5_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_5_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_5));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_5));
                }
                break;
            case 6:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_6_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_6_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_6_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_6_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_6_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_6_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_6_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_6));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_6_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_6_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_6_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_6_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_6_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_6_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_6_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_6));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_6));
                }
                break;
            // Worked example for theme id 7 and mode 0: bg becomes light_mode_background_7_color;
            // both labels, both dividers, the title and the arrow take
            // header_light_mode_7_text_color; thirdLayout takes header_light_mode_7; and the card
            // takes theme_card_light. bg then goes to the action bar, fourthLayout and the status
            // bar.
            case 7:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_7_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_7_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_7_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_7_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_7_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_7_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_7_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_7));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_7_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_7_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_7_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_7_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_7_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_7_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_7_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_7));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_7));
                }
                break;
            case 8:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_8_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_8_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_8_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_8_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_8_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_8_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_8_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_8));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_8_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_8_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_8_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_8_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_8_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_8_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_8_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_8));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_8));
                }
                break;
            case 9:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_9_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_9_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_9_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_9_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_9_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_9_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_9_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_9));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_9_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_9_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_9_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_9_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_9_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_9_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_9_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_9));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_9));
                }
                break;
            case 10:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_10_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_10_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_10_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_10_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_10_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_10_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_10_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_10));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_10_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_10_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_10_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_10_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_10_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_10_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_10_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_10));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_10));
                }
                break;
            case 11:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_11_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_11_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_11_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_11_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_11_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_11_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_11_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_11));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_11_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_11_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_11_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_11_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_11_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_11_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_11_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_11));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_11));
                }
                break;
            // Worked example for theme id 12 and mode 1: the light branch is skipped and bg
            // becomes dark_mode_background_12_color. The text and the arrow take
            // header_dark_mode_12_text_color, thirdLayout takes header_dark_mode_12 and the card
            // takes tab_header_dark_mode_12.
            case 12:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_12_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_12_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_12_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_12_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_12_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_12_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_12_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_12));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_12_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_12_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_12_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_12_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_12_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_12_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_12_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_12));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_12));
                }
                break;
            case 13:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_13_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_13_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_13_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_13_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_13_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_13_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_13_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_13));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_13_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_13_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_13_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_13_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_13_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_13_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_13_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_13));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_13));
                }
                break;
            case 14:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_14_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_14_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_14_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_14_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_14_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_14_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_14_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_14));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_14_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_14_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_14_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_14_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_14_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_14_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_14_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_14));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_14));
                }
                break;
            // 15 is the highest id with its own case. Any higher id, and any negative id, reaches
            // default.
            case 15:
                if (isLight) {
                    bg = getResources().getColor(R.color.light_mode_background_15_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_light_mode_15_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_light_mode_15_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_15_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_light_mode_15_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_light_mode_15_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_light_mode_15_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_light_mode_15));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_card_light));
                } else {
                    bg = getResources().getColor(R.color.dark_mode_background_15_color);
                    binding.firstTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_15_text_color));
                    binding.secondTextView.setTextColor(getResources().getColor(R.color.header_dark_mode_15_text_color));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_15_text_color));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_15_text_color));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_dark_mode_15_text_color)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(R.color.header_dark_mode_15_text_color), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.header_dark_mode_15));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(R.color.tab_header_dark_mode_15));
                }
                break;
            // For an unmatched id nothing is colored: the text colors, dividers, thirdLayout and
            // card keep what updateSelectionState or an earlier call gave them, the title stays
            // without a span, and bg stays 0.
            default:
                break;
        }

        // This and the next four lines share one bg value, so after each call the action bar,
        // fourthLayout and status bar show the same color. getSupportActionBar() is used without a
        // null check, so the activity relies on having a support action bar.
        getSupportActionBar().setHomeAsUpIndicator(icBack);
        // The color is carried by the spannable set as the title; the text itself always comes
        // from R.string.themes_title.
        getSupportActionBar().setTitle(titleTheme);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(bg));
        // fourthLayout takes exactly the action bar's background, so the two areas show one
        // continuous color.
        binding.fourthLayout.setBackgroundColor(bg);
        // The status bar is colored through the window and follows the same bg; in the default
        // case that is the transparent 0.
        getWindow().setStatusBarColor(bg);
    }

    /**
     * Builds the grid. The adapter receives selectedTheme as its starting highlight, the activity,
     * and a click listener. setItems runs before setAdapter, so the grid already has the theme
     * list when it is attached.
     */
    private void setupRecyclerView() {
        // GridLayoutManager with a span count of 4 places four themes per row; 16 themes, for
        // example, fill four rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ThemesAdapter(
                selectedTheme,
                this,
                new ThemesAdapter.OnThemeClickListener() {
                    @Override
                    public void onThemeClick(Theme theme) {
                        // A locked theme stops here. The billing tutorial opens and nothing is
                        // stored, so selectedTheme, the saved theme id and the highlight stay as
                        // they were. For example, a non-premium user tapping theme 9 when it is
                        // not in the unlock set sees the tutorial, and the screen colors do not
                        // change.
                        if (!isThemeUnlocked(theme.getId())) {
                            SubscriptionHelper.openBillingTutorial(ThemesActivity.this);
                            return;
                        }
                        // For an unlocked theme, the id goes to the field, then into the settings
                        // followed by save(), then to the adapter highlight, and last to
                        // applyTheme. applyTheme reads the id from the settings, so setThemeId
                        // must come before it. The mode is left alone, so the current light or
                        // dark choice carries over to the new theme.
                        selectedTheme = theme.getId();
                        App.getSettings2().setThemeId(selectedTheme);
                        App.getSettings2().save();
                        // Only the highlight moves here; themes is not read again, so the grid
                        // keeps the rows loaded in setupViews.
                        adapter.updateSelection(selectedTheme);
                        applyTheme();
                    }
                }
        );
        adapter.setItems(themes);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Marks which mode control is active and gives thirdLayout a base color. Mode 1, stored by
     * firstLayout, shows firstDivider and hides secondDivider; every other value, including mode 0
     * from secondLayout, does the reverse. Exactly one divider is visible after each call.
     */
    private void updateSelectionState() {
        if (App.getSettings2().getMode() == 1) {
            // These base colors stay visible only until the next applyTheme call, and only for a
            // theme id outside 0 to 15 after that; for ids 0 to 15 applyTheme replaces them with
            // the theme's header color.
            binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.theme_third_dark_base));
            binding.secondDivider.setVisibility(View.GONE);
            binding.firstDivider.setVisibility(View.VISIBLE);
        } else {
            binding.thirdLayout.setBackgroundColor(getResources().getColor(R.color.theme_card_light));
            binding.secondDivider.setVisibility(View.VISIBLE);
            binding.firstDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The up arrow enabled in onCreate lands here. finish() closes this screen, and returning true
     * reports that the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Turns each paid-revenue callback into one Firebase Analytics event that carries the ad's
     * network, format, unit id and revenue.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // getRevenue() is stored under the standard VALUE parameter as a double. The currency is
        // fixed to USD and the platform to appLovin; only the source, format, unit id and value
        // vary from ad to ad.
        double revenue = ad.getRevenue();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin");
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
        // getFormat().getLabel() gives the ad format as a text label, which putString stores in
        // the bundle.
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        // The event is logged under the name bt_ad_impression, while every parameter key is a
        // FirebaseAnalytics.Param constant.
        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", params);
    }

    /**
     * Setup order: binding, action bar, the saved theme id into selectedTheme, divider state,
     * interstitial preload for non-premium users, then setupViews. No colors are painted here;
     * applyTheme runs from onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as the content view before any view is touched; every
        // later step reaches the views through it.
        binding = CardListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Enabling the home button shows the back arrow that applyTheme recolors and
        // onSupportNavigateUp handles. An elevation of 0 draws no shadow under the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);
        // This must run before setupViews, because setupRecyclerView passes selectedTheme to the
        // adapter as its first highlight; without it the grid would start from the field's default
        // of 0.
        selectedTheme = App.getSettings2().getThemeId();
        // Sets the dividers for the saved mode before the first paint, so the correct control is
        // marked from the start.
        updateSelectionState();
        if (!SubscriptionHelper.isPremium()) {
            // The interstitial helper is initialised only for non-premium users, before any mode
            // tap can call showInterstitialAd().
            InterstitialAdHelper.preload(this);
        }
        setupViews();
    }

    /**
     * Repaints from the saved settings on the first start and on every return to the foreground,
     * so the colors reflect whatever theme id and mode the settings object holds at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

}
