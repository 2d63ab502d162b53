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
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import ads.AdHelper;
import ads.InterstitialAdHelper;
import app.binding.CardListBinding2;
import app.purchase.SubscriptionHelper;
import unlock.ThemeUnlocks;
import devices.ThemesAdapter;

/**
 * Screen for picking a color theme and a mode. Both choices are written to App.getSettings2() and
 * read back from there whenever the screen is recolored. Banner revenue from AppLovin is reported
 * to Firebase Analytics.
 */
public class ThemesActivity extends AppCompatActivity implements MaxAdRevenueListener {

    /**
     * Id of the theme shown as selected in the grid. It must be set before setupViews() runs,
     * because the adapter is built with this value.
     */
    private int selectedTheme;
    private CardListBinding2 binding;
    private ThemesAdapter adapter;
    private List<Theme> themes;

    private void setupViews() {
        // This must run before setupRecyclerView(), which passes this list to the adapter as its
        // items.
        themes = App.getDatabase().getThemeDao().getAllThemes();
        setupRecyclerView();
        // firstLayout stores mode 1, so applyTheme() then takes the second branch of every theme
        // case.
        binding.firstLayout.setOnClickListener(v -> {
            // The mode is saved before the two calls below because both read it back from settings
            // rather than from this click.
            App.getSettings2().setMode(1);
            App.getSettings2().save();
            // Order matters here. applyTheme() sets thirdLayout's background again for theme ids 0
            // to 15, so the color set by updateSelectionState() stays visible only for an id
            // outside that range.
            updateSelectionState();
            applyTheme();
            // This runs on every mode tap, whatever the premium status.
            // InterstitialAdHelper.preload() is called in onCreate only for non-premium users.
            AdHelper.showInterstitialAd(this);
        });
        // secondLayout stores mode 0, so applyTheme() takes the isLight branch of every theme
        // case.
        binding.secondLayout.setOnClickListener(v -> {
            App.getSettings2().setMode(0);
            App.getSettings2().save();
            updateSelectionState();
            applyTheme();
            AdHelper.showInterstitialAd(this);
        });
        // Only non-premium users get a banner. This activity is passed as the revenue listener, so
        // paid banner impressions arrive in onAdRevenuePaid().
        if (!SubscriptionHelper.isPremium()) {
            AdHelper.loadBanner(this, binding.frameLayout, null, this);
        }
    }

    // Premium users get every theme; others only the unlocked ones.
    private boolean isThemeUnlocked(int themeId) {
        // Premium is checked first, so a premium user never needs an entry in
        // ThemeUnlocks.unlockedThemes.
        return SubscriptionHelper.isPremium() || ThemeUnlocks.unlockedThemes.contains(themeId);
    }

    // Colors the action bar, status bar and mode controls for the saved theme and mode.
    private void applyTheme() {
        // Mode 0 selects the isLight branch of each theme. Any other value, including 1, selects
        // the second branch.
        final int mode = App.getSettings2().getMode();
        // This stays 0 when the theme id matches no case. The default branch changes no view
        // colors, and the lines after the switch then give the action bar, fourthLayout and status
        // bar the ARGB value 0, which is fully transparent.
        int bg = 0;
        boolean isLight = mode == 0;
        // A new SpannableString is built on each call, so the color span from an earlier call is
        // never carried over to the title.
        SpannableString titleTheme = new SpannableString(getString(2132017702));
        // The back icon is fetched again on each call and colored inside the switch. A theme id
        // outside 0 to 15 leaves it with no color filter.
        Drawable icBack = ResourcesCompat.getDrawable(getResources(), 2131230990, getTheme());
        // Theme ids 0 to 15 each have two palettes: one for mode 0 and one for any other mode. The
        // case labels must match the ids that the theme list and ThemeUnlocks use.
        switch (App.getSettings2().getThemeId()) {
            // Every branch follows the same pattern. One color is used for both text views, both
            // dividers, the title span and the back icon. A second color goes to the background
            // (bg), a third to thirdLayout, and a fourth to the card. In the isLight branches the
            // card color is the same resource for every theme.
            case 0:
                if (isLight) {
                    bg = getResources().getColor(2131100529);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100531));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100531));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100531));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100531));
                    // The span covers the whole title, from 0 to length(). Being inclusive at both
                    // ends, it also colors text inserted at either edge.
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100531)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // Only case 0 in mode 0 sets a tint before the color filter. Every other
                    // branch sets the filter alone.
                    icBack.setTint(getResources().getColor(2131100531));
                    // SRC_ATOP keeps the icon's alpha and replaces its visible pixels with this
                    // one color.
                    icBack.setColorFilter(getResources().getColor(2131100531), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100533));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100530);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100532));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100532));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100532));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100532));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100532)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100532), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100534));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100535));
                }
                break;
            case 1:
                if (isLight) {
                    bg = getResources().getColor(2131100536);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100538));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100538));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100538));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100538));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100538)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100538), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100540));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100537);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100539));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100539));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100539));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100539));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100539)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100539), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100541));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100542));
                }
                break;
            // The same pattern as case 0, using this theme's own mode 0 and other-mode resources.
            case 2:
                if (isLight) {
                    bg = getResources().getColor(2131100543);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100545));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100545));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100545));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100545));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100545)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100545), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100547));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100544);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100546));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100546));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100546));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100546));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100546)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100546), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100548));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100549));
                }
                break;
            case 3:
                if (isLight) {
                    bg = getResources().getColor(2131100550);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100552));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100552));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100552));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100552));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100552)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100552), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100554));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100551);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100553));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100553));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100553));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100553));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100553)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100553), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100555));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100556));
                }
                break;
            case 4:
                if (isLight) {
                    bg = getResources().getColor(2131100557);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100559));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100559));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100559));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100559));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100559)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100559), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100561));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100558);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100560));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100560));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100560));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100560));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100560)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100560), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100562));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100563));
                }
                break;
            case 5:
                if (isLight) {
                    bg = getResources().getColor(2131100564);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100566));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100566));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100566));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100566));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100566)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100566), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100568));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100565);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100567));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100567));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100567));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100567));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100567)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100567), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100569));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100570));
                }
                break;
            case 6:
                if (isLight) {
                    bg = getResources().getColor(2131100571);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100573));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100573));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100573));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100573));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100573)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100573), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100575));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100572);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100574));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100574));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100574));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100574));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100574)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100574), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100576));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100577));
                }
                break;
            case 7:
                if (isLight) {
                    bg = getResources().getColor(2131100578);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100580));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100580));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100580));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100580));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100580)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100580), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100582));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100579);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100581));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100581));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100581));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100581));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100581)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100581), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100583));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100584));
                }
                break;
            case 8:
                if (isLight) {
                    bg = getResources().getColor(2131100585);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100587));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100587));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100587));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100587));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100587)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100587), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100589));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100586);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100588));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100588));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100588));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100588));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100588)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100588), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100590));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100591));
                }
                break;
            // Cases 9 to 15 repeat the same layout as 0 to 8, each with its own block of color
            // resources.
            case 9:
                if (isLight) {
                    bg = getResources().getColor(2131100480);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100482));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100482));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100482));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100482));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100482)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100482), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100484));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100481);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100483));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100483));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100483));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100483));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100483)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100483), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100485));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100486));
                }
                break;
            case 10:
                if (isLight) {
                    bg = getResources().getColor(2131100487);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100489));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100489));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100489));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100489));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100489)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100489), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100491));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100488);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100490));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100490));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100490));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100490));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100490)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100490), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100492));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100493));
                }
                break;
            case 11:
                if (isLight) {
                    bg = getResources().getColor(2131100494);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100496));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100496));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100496));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100496));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100496)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100496), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100498));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100495);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100497));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100497));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100497));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100497));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100497)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100497), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100499));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100500));
                }
                break;
            case 12:
                if (isLight) {
                    bg = getResources().getColor(2131100501);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100503));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100503));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100503));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100503));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100503)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100503), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100505));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100502);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100504));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100504));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100504));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100504));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100504)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100504), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100506));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100507));
                }
                break;
            case 13:
                if (isLight) {
                    bg = getResources().getColor(2131100508);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100510));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100510));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100510));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100510));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100510)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100510), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100512));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100509);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100511));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100511));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100511));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100511));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100511)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100511), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100513));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100514));
                }
                break;
            case 14:
                if (isLight) {
                    bg = getResources().getColor(2131100515);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100517));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100517));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100517));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100517));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100517)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100517), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100519));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100516);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100518));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100518));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100518));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100518));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100518)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100518), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100520));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100521));
                }
                break;
            case 15:
                if (isLight) {
                    bg = getResources().getColor(2131100522);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100524));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100524));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100524));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100524));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100524)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100524), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100526));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100596));
                } else {
                    bg = getResources().getColor(2131100523);
                    binding.firstTextView.setTextColor(getResources().getColor(2131100525));
                    binding.secondTextView.setTextColor(getResources().getColor(2131100525));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(2131100525));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(2131100525));
                    titleTheme.setSpan(new ForegroundColorSpan(getResources().getColor(2131100525)), 0, titleTheme.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    icBack.setColorFilter(getResources().getColor(2131100525), PorterDuff.Mode.SRC_ATOP);
                    binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100527));
                    binding.cardView.setCardBackgroundColor(getResources().getColor(2131100528));
                }
                break;
            // An unknown id falls through with bg still 0 and no view colors changed.
            default:
                break;
        }

        getSupportActionBar().setHomeAsUpIndicator(icBack);
        getSupportActionBar().setTitle(titleTheme);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(bg));
        // fourthLayout and the status bar take the same bg color as the action bar, so all three
        // always match.
        binding.fourthLayout.setBackgroundColor(bg);
        getWindow().setStatusBarColor(bg);
    }

    /**
     * The grid has 4 columns.
     */
    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ThemesAdapter(
                selectedTheme,
                this,
                new ThemesAdapter.OnThemeClickListener() {
                    @Override
                    public void onThemeClick(Theme theme) {
                        // A locked theme opens the billing flow and returns. The selection, the
                        // saved theme and the colors stay unchanged.
                        if (!isThemeUnlocked(theme.getId())) {
                            SubscriptionHelper.openBillingTutorial(ThemesActivity.this);
                            return;
                        }
                        // The field, the saved setting and the adapter are updated before
                        // applyTheme(), because applyTheme() reads the theme id from settings.
                        selectedTheme = theme.getId();
                        // Saving here also makes the choice survive onResume(), which reapplies
                        // whatever theme is stored.
                        App.getSettings2().setThemeId(selectedTheme);
                        App.getSettings2().save();
                        // This marks the new theme in the grid. The theme list itself is not
                        // reloaded.
                        adapter.updateSelection(selectedTheme);
                        applyTheme();
                    }
                }
        );
        // The items come from setupViews(), which must have loaded the themes before this method
        // is called.
        adapter.setItems(themes);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the divider that belongs to the current mode and hides the other. Mode 1 shows
     * firstDivider, and any other mode shows secondDivider. It also gives thirdLayout a base
     * color, which applyTheme() replaces for theme ids 0 to 15.
     */
    private void updateSelectionState() {
        if (App.getSettings2().getMode() == 1) {
            binding.thirdLayout.setBackgroundColor(getResources().getColor(2131099762));
            binding.secondDivider.setVisibility(View.GONE);
            binding.firstDivider.setVisibility(View.VISIBLE);
        } else {
            // This is the same color resource that the isLight branches of applyTheme() use for
            // the card.
            binding.thirdLayout.setBackgroundColor(getResources().getColor(2131100596));
            binding.secondDivider.setVisibility(View.VISIBLE);
            binding.firstDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen when the action bar's up arrow is pressed. Returning true tells the
     * framework the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Called for each paid ad impression from the banner loaded in setupViews(). It logs a custom
     * "bt_ad_impression" event with the AppLovin ad details and the revenue.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin");
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
        // This is the revenue exactly as MaxAd reports it, with no scaling or rounding. For
        // example, 0.0025 is logged as 0.0025.
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        // The currency is always logged as "USD", whatever the ad network.
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before any helper touches its views. setupViews(),
        // updateSelectionState() and applyTheme() all dereference it.
        binding = CardListBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);
        // This is read before setupViews() so the adapter opens with the saved theme marked.
        selectedTheme = App.getSettings2().getThemeId();
        // Divider visibility is set here from the saved mode. The theme colors come later, from
        // onResume().
        updateSelectionState();
        if (!SubscriptionHelper.isPremium()) {
            // The interstitial helper is initialised only for non-premium users, before any mode
            // tap can call showInterstitialAd().
            InterstitialAdHelper.preload(this);
        }
        setupViews();
    }

    /**
     * onResume() runs after onCreate() and again on each return to the screen. Colors are
     * therefore applied once the views and the adapter exist, and they reflect whatever theme and
     * mode are saved at that time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs after updateSelectionState() in onCreate(), the theme's thirdLayout
        // color overrides the base color for theme ids 0 to 15.
        applyTheme();
    }

}
