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
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;
import analytics.AnalyticsTracker;
import app.binding.PlanCardBinding;
import app.purchase.SubscriptionHelper;
import ads.AdHelper;
import ads.InterstitialAdHelper;

/**
 * Screen for one connection type chosen by "typeId". It shows that type's image, price text and
 * button, then hands the same id on to ManualLoaderActivity. It also logs ad revenue for its
 * banner, since the activity passes itself to loadBanner.
 */
public class ManualDetailsActivity extends AppCompatActivity implements MaxAdRevenueListener {
    private PlanCardBinding binding;
    /**
     * These stay null until onCreateOptionsMenu runs, so updateThemeColors must cope with a
     * missing menu.
     */
    private MenuItem removeAdsMenuItem, hiddenMenuItem, settingsMenuItem;

    // Tints the action bar, its title, the up arrow and the menu icons for the current theme and mode
    private void updateThemeColors() {
        // If the theme index falls outside 0..15, no case matches and all three values stay 0. The
        // title then gets no span, the up arrow gets no filter, and the menu icons, action bar and
        // status bar all get 0 (fully transparent in ARGB).
        int color = 0;
        int colorText = 0;
        int colorIcon = 0;

        // Only mode 0 counts as light; every other mode takes the dark branch of each case.
        boolean isLightTheme = App.getSettings2().getMode() == 0;

        // The span covers the whole title, from 0 to length, so the text is coloured completely in
        // colorText.
        SpannableString s = new SpannableString(getString(2132017452));
        // This drawable is tinted with the same text colour as the title in every branch, so the
        // arrow matches the title.
        Drawable d = ResourcesCompat.getDrawable(getResources(), 2131230990, getTheme());

        // Each theme index has a light and a dark set of three colours: bar background, text and
        // icon. Every branch tints the title and arrow with the text colour, not the icon colour.
        switch (App.getSettings2().getThemeId()) {
            case 0:
                if (isLightTheme) {
                    color = getResources().getColor(2131100529);
                    colorText = getResources().getColor(2131100531);
                    colorIcon = getResources().getColor(2131100533);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100530);
                    colorText = getResources().getColor(2131100532);
                    colorIcon = getResources().getColor(2131100534);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 1:
                if (isLightTheme) {
                    color = getResources().getColor(2131100536);
                    colorText = getResources().getColor(2131100538);
                    colorIcon = getResources().getColor(2131100540);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100537);
                    colorText = getResources().getColor(2131100539);
                    colorIcon = getResources().getColor(2131100541);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 2:
                if (isLightTheme) {
                    color = getResources().getColor(2131100543);
                    colorText = getResources().getColor(2131100545);
                    colorIcon = getResources().getColor(2131100547);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100544);
                    colorText = getResources().getColor(2131100546);
                    colorIcon = getResources().getColor(2131100548);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 3:
                if (isLightTheme) {
                    color = getResources().getColor(2131100550);
                    colorText = getResources().getColor(2131100552);
                    colorIcon = getResources().getColor(2131100554);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100551);
                    colorText = getResources().getColor(2131100553);
                    colorIcon = getResources().getColor(2131100555);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 4:
                if (isLightTheme) {
                    color = getResources().getColor(2131100557);
                    colorText = getResources().getColor(2131100559);
                    colorIcon = getResources().getColor(2131100561);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100558);
                    colorText = getResources().getColor(2131100560);
                    colorIcon = getResources().getColor(2131100562);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 5:
                if (isLightTheme) {
                    color = getResources().getColor(2131100564);
                    colorText = getResources().getColor(2131100566);
                    colorIcon = getResources().getColor(2131100568);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100565);
                    colorText = getResources().getColor(2131100567);
                    colorIcon = getResources().getColor(2131100569);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 6:
                if (isLightTheme) {
                    color = getResources().getColor(2131100571);
                    colorText = getResources().getColor(2131100573);
                    colorIcon = getResources().getColor(2131100575);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100572);
                    colorText = getResources().getColor(2131100574);
                    colorIcon = getResources().getColor(2131100576);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 7:
                if (isLightTheme) {
                    color = getResources().getColor(2131100578);
                    colorText = getResources().getColor(2131100580);
                    colorIcon = getResources().getColor(2131100582);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100579);
                    colorText = getResources().getColor(2131100581);
                    colorIcon = getResources().getColor(2131100583);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 8:
                if (isLightTheme) {
                    color = getResources().getColor(2131100585);
                    colorText = getResources().getColor(2131100587);
                    colorIcon = getResources().getColor(2131100589);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100586);
                    colorText = getResources().getColor(2131100588);
                    colorIcon = getResources().getColor(2131100590);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 9:
                if (isLightTheme) {
                    color = getResources().getColor(2131100480);
                    colorText = getResources().getColor(2131100482);
                    colorIcon = getResources().getColor(2131100484);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100481);
                    colorText = getResources().getColor(2131100483);
                    colorIcon = getResources().getColor(2131100485);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 10:
                if (isLightTheme) {
                    color = getResources().getColor(2131100487);
                    colorText = getResources().getColor(2131100489);
                    colorIcon = getResources().getColor(2131100491);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100488);
                    colorText = getResources().getColor(2131100490);
                    colorIcon = getResources().getColor(2131100492);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 11:
                if (isLightTheme) {
                    color = getResources().getColor(2131100494);
                    colorText = getResources().getColor(2131100496);
                    colorIcon = getResources().getColor(2131100498);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100495);
                    colorText = getResources().getColor(2131100497);
                    colorIcon = getResources().getColor(2131100499);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 12:
                if (isLightTheme) {
                    color = getResources().getColor(2131100501);
                    colorText = getResources().getColor(2131100503);
                    colorIcon = getResources().getColor(2131100505);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100502);
                    colorText = getResources().getColor(2131100504);
                    colorIcon = getResources().getColor(2131100506);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 13:
                if (isLightTheme) {
                    color = getResources().getColor(2131100508);
                    colorText = getResources().getColor(2131100510);
                    colorIcon = getResources().getColor(2131100512);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100509);
                    colorText = getResources().getColor(2131100511);
                    colorIcon = getResources().getColor(2131100513);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 14:
                if (isLightTheme) {
                    color = getResources().getColor(2131100515);
                    colorText = getResources().getColor(2131100517);
                    colorIcon = getResources().getColor(2131100519);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100516);
                    colorText = getResources().getColor(2131100518);
                    colorIcon = getResources().getColor(2131100520);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 15:
                if (isLightTheme) {
                    color = getResources().getColor(2131100522);
                    colorText = getResources().getColor(2131100524);
                    colorIcon = getResources().getColor(2131100526);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                } else {
                    color = getResources().getColor(2131100523);
                    colorText = getResources().getColor(2131100525);
                    colorIcon = getResources().getColor(2131100527);
                    s.setSpan(new ForegroundColorSpan(colorText), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    d.setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
                }
                break;
        }

        // Menu icons are tinted with the text colour as well. The null checks cover the case where
        // onResume runs before the menu exists.
        if (settingsMenuItem != null) {
            settingsMenuItem.getIcon().setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
        }
        if (removeAdsMenuItem != null) {
            removeAdsMenuItem.getIcon().setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
        }
        if (hiddenMenuItem != null) {
            hiddenMenuItem.getIcon().setColorFilter(colorText, PorterDuff.Mode.SRC_ATOP);
        }

        getSupportActionBar().setHomeAsUpIndicator(d);
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        // Zero elevation removes the action bar shadow, so the bar blends into the themed status
        // bar below.
        getSupportActionBar().setElevation(0.0F);
        // The status bar gets the same colour as the action bar background so the two read as one
        // band.
        getWindow().setStatusBarColor(color);
    }

    Intent intent;

    /**
     * Precondition: the launching intent must carry extras, because getExtras() is dereferenced
     * directly. A missing "typeId" key reads as 0.
     */
    private void setupTypeContent() {
        intent = getIntent();
        int typeId = intent.getExtras().getInt("typeId");
        // Only ids 1 to 4 change the layout. Any other id, including 0, keeps the layout's default
        // image and texts, but the button still forwards that id.
        switch (typeId) {
            case 1:
                binding.firstImage.setImageResource(2131231018);
                binding.priceText.setText(2132017244);
                binding.button.setText(2132017394);

                break;
            case 2:
                binding.firstImage.setImageResource(2131230993);
                binding.priceText.setText(2132017247);
                binding.button.setText(2132017396);
                break;

            case 3:
                binding.firstImage.setImageResource(2131231001);
                binding.priceText.setText(2132017276);
                binding.button.setText(2132017390);
                break;

            case 4:
                binding.firstImage.setImageResource(2131231003);
                binding.priceText.setText(2132017275);
                binding.button.setText(2132017389);
                break;
        }
        // The listener captures the local typeId, not the field, so the next screen gets the same
        // value this screen was set up with.
        binding.button.setOnClickListener(view -> {
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_manual_find_connect_press");
            // This local Intent hides the field of the same name; the field keeps the intent that
            // started this screen.
            Intent intent = new Intent(this, ManualLoaderActivity.class);
            intent.putExtra("typeId", typeId);
            startActivity(intent);
            // The interstitial is requested only after the next activity has been started. This
            // call does not check premium status.
            AdHelper.showInterstitialAd(this);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle impressionParameters = new Bundle();
        impressionParameters.putString("ad_platform", "appLovin");
        impressionParameters.putString("ad_source", ad.getNetworkName());
        impressionParameters.putString("ad_format", ad.getFormat().getLabel());
        impressionParameters.putString("ad_unit_name", ad.getAdUnitId());

        // The revenue is logged exactly as reported, with no conversion, and the currency is
        // always labelled "USD".
        impressionParameters.putDouble("value", revenue);
        impressionParameters.putString("currency", "USD");

        FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", impressionParameters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupTypeContent, which writes straight into its views.
        binding = PlanCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        setupTypeContent();
        // This call comes after setContentView, so the support action bar already exists here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Premium users never preload an interstitial or load a banner. Each block checks premium
        // status on its own.
        if (!SubscriptionHelper.isPremium())
            InterstitialAdHelper.preload(this);

        if (!SubscriptionHelper.isPremium()) {
            // The activity passes itself as the final argument, which ties banner revenue to
            // onAdRevenuePaid above.
            AdHelper.loadBanner(this, binding.frameLayout, null, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689473, menu);
        // The fields are assigned before updateThemeColors runs below, so their icons get tinted
        // on first display.
        removeAdsMenuItem = menu.findItem(2131361863);
        hiddenMenuItem = menu.findItem(2131361853);
        settingsMenuItem = menu.findItem(2131361864);
        // The remove-ads entry shows only to non-premium users. Its visibility is fixed when the
        // menu is built, not when premium status changes.
        if (SubscriptionHelper.isPremium())
            removeAdsMenuItem.setVisible(false);
        else
            removeAdsMenuItem.setVisible(true);
        // This item is always hidden here; it is kept only so it can still be tinted with the
        // rest.
        hiddenMenuItem.setVisible(false);

        // Tinting runs again here because onResume may have run before the menu items existed.
        updateThemeColors();
        // Returning true makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection returns true, so unknown items are consumed here and never passed on.
        switch (item.getItemId()) {
            // The home button and the up arrow both just close this screen.
            case android.R.id.home:
                finish();
                break;
            case 2131361863:
                // Without premium the break ends the case here. With premium, control falls
                // through into the settings case below and opens settings.
                if (!SubscriptionHelper.isPremium()) {
                    SubscriptionHelper.openBillingTutorial(this);
                    break;
                }
            case 2131361864:
                // No break follows, so control falls into default, which only breaks. The
                // interstitial is requested after settings has been started.
                startActivity(new Intent(this, SettingsActivity.class));
                if (!SubscriptionHelper.isPremium()) {
                    AdHelper.showInterstitialAd(this);
                }
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The colours are applied again on every resume, so a theme or mode changed in settings
        // shows when the user returns.
        updateThemeColors();
    }
}
