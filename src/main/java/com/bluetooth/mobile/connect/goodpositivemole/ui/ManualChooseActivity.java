/*
 * Shows a screen where the user picks one of four fixed device kinds from a vertical list, then
 * presses a start button that opens ManualDetailsActivity with the chosen kind's id. onCreate
 * inflates the binding and fills the list through setupList. For non-premium users it also
 * preloads an interstitial and loads a banner, and the activity logs each ad revenue callback it
 * receives to Firebase Analytics in onAdRevenuePaid. Each list tap goes through onItemChosen,
 * which recolors the start button and swaps its click listener depending on whether the adapter
 * reports a selection. updateThemeColors paints the action bar, status bar, title and menu icons
 * from the stored theme id and light/dark mode, and runs both when the menu is built and on every
 * resume.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdHelper;
import ads.InterstitialAdHelper;
import devices.ManualItemAdapter;
import analytics.AnalyticsTracker;
import app.binding.RecyclerPanelBinding;
import model.ManualItem;
import app.purchase.SubscriptionHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The activity implements MaxAdRevenueListener itself, so ad revenue callbacks land in
 * onAdRevenuePaid and use this activity as the Firebase Analytics context.
 */
public class ManualChooseActivity extends AppCompatActivity implements MaxAdRevenueListener {

    /**
     * Generated view binding, assigned once in onCreate before setupList reads recyclerView from
     * it. onItemChosen later uses it for textFirst, and the banner load uses it for frameLayout.
     */
    private RecyclerPanelBinding viewBinding;
    /**
     * Holds the four ManualItem rows. onItemChosen asks it for the selected position and treats -1
     * as nothing selected.
     */
    private ManualItemAdapter listAdapter;

    /**
     * Toolbar items stay null until onCreateOptionsMenu looks them up. updateThemeColors checks
     * each one for null because onResume can call it before the menu exists.
     */
    private MenuItem premiumMenuItem;
    private MenuItem hiddenMenuItem;
    private MenuItem settingsMenuItem;

    /**
     * Builds the list once per onCreate: it wires the adapter with onItemChosen as its item
     * callback, lays rows out vertically and submits four hard-coded entries. It must run after
     * viewBinding is assigned, since it reads recyclerView from it.
     */
    private void setupList() {
        listAdapter = new ManualItemAdapter(this, this::onItemChosen);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        viewBinding.recyclerView.setLayoutManager(layoutManager);
        viewBinding.recyclerView.setAdapter(listAdapter);

        // Each entry pairs an id with a label string and an icon. The id is what the start button
        // later sends to ManualDetailsActivity as the typeId extra, so changing an id here changes
        // the typeId sent for that row.
        List<ManualItem> items = new ArrayList<>();
        items.add(new ManualItem(1, getString(R.string.device_type_hdd), R.drawable.ic_harddrive));
        items.add(new ManualItem(2, getString(R.string.device_type_odd), R.drawable.ic_disk));
        items.add(new ManualItem(3, getString(R.string.device_type_pc), R.drawable.ic_desktop));
        items.add(new ManualItem(4, getString(R.string.device_type_phone), R.drawable.ic_cellphone));

        // The adapter receives the list here, and this class keeps no other reference to items.
        listAdapter.submitList(items);
    }

    /**
     * Called by the adapter for a tapped row, it turns textFirst into a start button: blue with a
     * live click listener when a selection is reported, gray with an empty listener when
     * getSelectedPosition returns -1. The live listener captures this call's item, so a later
     * click uses the row from the most recent callback. Example: a tap on the row with id 3 that
     * leaves a selection gives a blue button whose click sends typeId 3. If a later callback finds
     * -1, the empty listener replaces it, so id 3 can no longer be launched.
     */
    private Unit onItemChosen(ManualItem item) {
        // The state comes from the adapter's getSelectedPosition, not from item itself. The value
        // -1 counts as no selection, and any other value counts as selected.
        boolean isSelected = listAdapter.getSelectedPosition() != -1;
        if (isSelected) {
            viewBinding.textFirst.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
        } else {
            viewBinding.textFirst.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.gray, getTheme()));
        }

        if (isSelected) {
            // On a click it logs bt_start_manual_search_press, starts ManualDetailsActivity with
            // the item id under the typeId key, and then calls AdHelper.showInterstitialAd. The
            // details screen is started before the ad call.
            viewBinding.textFirst.setOnClickListener(view -> {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_start_manual_search_press");

                Intent intent = new Intent(this, ManualDetailsActivity.class);
                intent.putExtra("typeId", item.getId());
                startActivity(intent);

                AdHelper.showInterstitialAd(this);
            });
        } else {
            // An empty listener replaces any listener from an earlier selection, so the gray
            // button does nothing when pressed instead of launching a stale item.
            viewBinding.textFirst.setOnClickListener(view -> {
            });
        }

        // Returning Kotlin's Unit lets this method serve as the adapter's callback through the
        // this::onItemChosen reference in setupList.
        return Unit.INSTANCE;
    }

    /**
     * Up navigation in the action bar just closes this activity, and returning true reports the
     * event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Revenue callback from the AppLovin MAX SDK; the activity passes itself to
     * AdHelper.loadBanner as the last argument. Each call copies the ad's revenue, network name,
     * ad unit id and format label into a Bundle and logs it as the bt_ad_impression Firebase
     * event.
     */
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // The revenue is a double and is logged unchanged under the value key, with no rounding or
        // conversion here.
        double revenue = maxAd.getRevenue();
        String networkName = maxAd.getNetworkName();
        String adUnitId = maxAd.getAdUnitId();
        String format = maxAd.getFormat().getLabel();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // ad_platform and currency are fixed strings, and only the other four values vary per ad.
        // Example: an ad reporting revenue 0.0012 logs value 0.0012 with currency USD and
        // ad_format set to its format's label.
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", networkName);
        params.putString("ad_format", format);
        params.putString("ad_unit_name", adUnitId);
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        // getInstance is called again here, with this activity as context, to send the event.
        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", params);
    }

    /**
     * Setup order matters here. The binding must be inflated and set as the content view before
     * setupList and the banner load touch its views. Ads are requested only when
     * SubscriptionHelper.isPremium() is false at creation time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = RecyclerPanelBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setupList();

        // This line assumes the activity's theme supplies an action bar. getSupportActionBar
        // returns null otherwise, and this line and those in updateThemeColors would then throw a
        // NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The two premium checks are separate calls, each reading SubscriptionHelper.isPremium()
        // again. For non-premium users the interstitial preload starts here, before any
        // showInterstitialAd call in this class can run.
        if (!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }
        if (!SubscriptionHelper.isPremium()) {
            // The banner goes into frameLayout. null is passed as the third argument, and this
            // activity, which implements MaxAdRevenueListener, as the fourth.
            AdHelper.loadBanner(this, viewBinding.frameLayout, null, this);
        }
    }

    /**
     * Inflates the toolbar menu, stores three of its items in fields, sets their visibility and
     * then tints them through updateThemeColors. Returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // These fields are filled here and read again by updateThemeColors on each later resume.
        premiumMenuItem = menu.findItem(R.id.action_premium);
        hiddenMenuItem = menu.findItem(R.id.action_hidden);
        settingsMenuItem = menu.findItem(R.id.action_settings);

        // Premium users don't see the premium item. Its visibility is decided only when the menu
        // is created.
        if (SubscriptionHelper.isPremium()) {
            premiumMenuItem.setVisible(false);
        } else{
            premiumMenuItem.setVisible(true);
        }

        hiddenMenuItem.setVisible(false); // спрятали

        // This call comes after the items are stored, so the tint steps can reach them. On the
        // first show, this is where the icons first get the theme color.
        updateThemeColors();

        return true;
    }

    /**
     * Dispatches toolbar actions. Home closes the activity. The premium item opens the billing
     * tutorial for non-premium users and otherwise falls through to the settings case. Settings
     * starts SettingsActivity and, for non-premium users, then calls for an interstitial.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            // Example: a non-premium user taps premium, isPremium() returns false, the tutorial
            // opens and break skips the settings block.
            case R.id.action_premium:
                if (!SubscriptionHelper.isPremium()) {
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
                // premium users fall through to the settings screen
            case R.id.action_settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);

                // isPremium() is checked again at click time. The ad is skipped for premium users
                // whether they reached this case through settings or through the premium
                // fall-through.
                if (!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(this);
                }
                break;
        }
        // Returns true for every id, including ones no case matches, so the superclass handler is
        // never called from here.
        return true;
    }

    /**
     * Recolors the action bar, its title and up arrow, the status bar and all three menu icons
     * from two stored settings. getMode picks the light or dark variant, and getThemeId picks one
     * of sixteen color families numbered 0 to 15. Every case reads three colors: PrimaryColor for
     * the bar and status bar background, PrimaryColorDark into appSecondaryColor, and BurgerColor
     * for the title text, arrow and icons.
     */
    private void updateThemeColors() {
        int themeMode = App.getSettings2().getMode();
        // Only mode 0 counts as light; any other value selects the dark-named resources.
        boolean isLight = (themeMode == 0);

        // The title string is wrapped in a SpannableString so that a foreground color span can
        // cover its full length.
        String titleText = getString(R.string.title_manual);

        SpannableString ss = new SpannableString(titleText);
        // The up arrow drawable is loaded on every call and tinted inside the chosen case with
        // SRC_ATOP, which paints the burger color only over the arrow's opaque pixels.
        Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrowback, getTheme());

        // These three colors stay 0 when getThemeId returns a value outside 0 to 15. No case
        // matches, so the title gets no span and the arrow no filter, and the bar and status bar
        // receive color 0, which is fully transparent.
        int appPrimaryColor = 0;
        int iconColor = 0;
        int appSecondaryColor = 0;

        // Worked example: themeId 1 with mode 0 takes case 1's light branch. The bar and status
        // bar then use lightgreenAppPrimaryColor, and the title, arrow and icons use
        // lightgreenBurgerColor. The same themeId with mode 1 uses the green resources instead.
        switch (App.getSettings2().getThemeId()) {
            case 0: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightblueAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightblueAppPrimaryColorDark);
                    // The span runs from 0 to ss.length() and is inclusive at both ends, so it
                    // colors the whole title. Every case and branch repeats this with its own
                    // burger color.
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightblueBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightblueBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    // iconColor holds the same burger color, so the menu icons tinted after the
                    // switch match the title and arrow.
                    iconColor = getResources().getColor(R.color.lightblueBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.blueAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.blueAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.blueBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.blueBurgerColor);
                }
                break;
            }
            case 1: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightgreenAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightgreenAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightgreenBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightgreenBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightgreenBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.greenAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.greenAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.greenBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.greenBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.greenBurgerColor);
                }
                break;
            }
            case 2: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightyellowAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightyellowAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightyellowBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightyellowBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightyellowBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.yellowAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.yellowAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellowBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.yellowBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.yellowBurgerColor);
                }
                break;
            }
            case 3: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightorangeAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightorangeAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightorangeBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightorangeBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightorangeBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.orangeAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.orangeAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orangeBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.orangeBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.orangeBurgerColor);
                }
                break;
            }
            case 4: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightpinkAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightpinkAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightpinkBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightpinkBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightpinkBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.pinkAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.pinkAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pinkBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.pinkBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.pinkBurgerColor);
                }
                break;
            }
            case 5: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightpurpleAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightpurpleAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightpurpleBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightpurpleBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightpurpleBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.purpleAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.purpleAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purpleBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.purpleBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.purpleBurgerColor);
                }
                break;
            }
            case 6: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightredAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightredAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightredBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightredBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightredBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.redAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.redAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.redBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.redBurgerColor);
                }
                break;
            }
            // Case 7 uses the lightlightBlue resources in light mode and the lightBlue ones in
            // dark mode, so in this family the dark variant is the one named lightBlue.
            case 7: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightlightBlueAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightlightBlueAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightlightBlueBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightlightBlueBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightlightBlueBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.lightBlueAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightBlueAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightBlueBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightBlueBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightBlueBurgerColor);
                }
                break;
            }
            case 8: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightdeepPurpleAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightdeepPurpleAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightdeepPurpleBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightdeepPurpleBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightdeepPurpleBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.deepPurpleAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.deepPurpleAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deepPurpleBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.deepPurpleBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.deepPurpleBurgerColor);
                }
                break;
            }
            case 9: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightcyanAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightcyanAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightcyanBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightcyanBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightcyanBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.cyanAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.cyanAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cyanBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.cyanBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.cyanBurgerColor);
                }
                break;
            }
            case 10: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightTealAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightTealAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightTealBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightTealBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightTealBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.tealAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.tealAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tealBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.tealBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.tealBurgerColor);
                }
                break;
            }
            case 11: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightBrownAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightBrownAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightBrownBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightBrownBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightBrownBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.brownAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.brownAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brownBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.brownBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.brownBurgerColor);
                }
                break;
            }
            case 12: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightGreyAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightGreyAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightGreyBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightGreyBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightGreyBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.greyAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.greyAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.greyBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.greyBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.greyBurgerColor);
                }
                break;
            }
            case 13: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightBlueGreyAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightBlueGreyAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightBlueGreyBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightBlueGreyBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightBlueGreyBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.blueGreyAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.blueGreyAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueGreyBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.blueGreyBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.blueGreyBurgerColor);
                }
                break;
            }
            case 14: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightIndigoAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightIndigoAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightIndigoBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightIndigoBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightIndigoBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.indigoAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.indigoAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.indigoBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.indigoBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.indigoBurgerColor);
                }
                break;
            }
            case 15: {
                if (isLight) {
                    appPrimaryColor = getResources().getColor(R.color.lightDeepOrangeAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.lightDeepOrangeAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightDeepOrangeBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.lightDeepOrangeBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.lightDeepOrangeBurgerColor);
                } else {
                    appPrimaryColor = getResources().getColor(R.color.deepOrangeAppPrimaryColor);
                    appSecondaryColor = getResources().getColor(R.color.deepOrangeAppPrimaryColorDark);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deepOrangeBurgerColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    upArrow.setColorFilter(getResources().getColor(R.color.deepOrangeBurgerColor), PorterDuff.Mode.SRC_ATOP);
                    iconColor = getResources().getColor(R.color.deepOrangeBurgerColor);
                }
                break;
            }
        }

        // Menu fields are null until onCreateOptionsMenu runs, and onResume can reach this method
        // first. In that case only the bar, title, arrow and status bar are recolored now, and the
        // icons are tinted when the menu is created.
        if (settingsMenuItem != null) {
            settingsMenuItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }

        if (premiumMenuItem != null) {
            premiumMenuItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }

        // The hidden item is tinted as well, although onCreateOptionsMenu sets it invisible.
        if (hiddenMenuItem != null) {
            hiddenMenuItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }

        // The up indicator and title are replaced on every call, so the tinted arrow and spanned
        // title built above reflect the settings read in this call.
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(ss);

        // appPrimaryColor fills both the action bar and, below, the status bar, so the two show
        // the same color.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(appPrimaryColor));

        // Elevation 0 removes the shadow between the action bar and the content below it.
        getSupportActionBar().setElevation(0);

        getWindow().setStatusBarColor(appPrimaryColor);

    }

    /**
     * Runs after onCreate on first start and again each time the activity returns to the
     * foreground. Each run rereads App.getSettings2(), so a mode or theme id changed while another
     * screen was in front is applied on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateThemeColors();
    }

}
