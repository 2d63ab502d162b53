/*
 * Shows a screen whose two rows each replace it with FindDeviceActivity or ManualActivity, colored
 * by the user's chosen palette and light or dark mode, with ads for users who are not premium.
 * onCreate inflates the binding, wires the rows and the up arrow, and for non-premium users
 * preloads an interstitial and loads a banner into the layout's frame. applyTheme reads the
 * settings and colors the action bar, its title, the up arrow, the status bar and the three stored
 * menu items. It runs from onResume and again from onCreateOptionsMenu, because the menu items
 * stay null until the menu is inflated. Ad revenue callbacks are logged to Firebase Analytics.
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

import ads.AdHelper;
import ads.InterstitialAdHelper;
import app.binding.SummaryFooterBinding;
import app.purchase.SubscriptionHelper;

/**
 * Implements the AppLovin revenue listener; onCreate hands this activity to AdHelper.loadBanner as
 * its last argument, and any revenue report delivered to it is handled in onAdRevenuePaid.
 */
public class RecommendationsActivity extends AppCompatActivity implements MaxAdRevenueListener {

	/**
	 * View binding for the layout; it is created in onCreate before bindClickListeners reads
	 * firstRow and secondRow from it, so any use before onCreate would hit null.
	 */
	private SummaryFooterBinding binding;

	/**
	 * Menu items captured in onCreateOptionsMenu so applyTheme can tint their icons; they remain
	 * null until then, which is why applyTheme checks each one. This field holds the
	 * menu_go_premium item.
	 */
	private MenuItem toggleMenuItem;
	/**
	 * Holds the menu_toggle_bluetooth_hidden item, which onCreateOptionsMenu always hides but
	 * applyTheme still tints.
	 */
	private MenuItem hiddenMenuItem;
	private MenuItem settingsMenuItem;

	/**
	 * Picks colors from two settings: getMode() equal to 0 selects the light variant and any other
	 * value selects the dark one, while getThemeId() from 0 to 15 selects the palette. Within a
	 * palette, the primary (light) or dark_primary (dark) color fills the action bar and status
	 * bar. The matching primary_text color goes to the title span, the up arrow and the menu
	 * icons. For example, theme 2 with mode 1 gives red_dark_primary for the bars and
	 * red_dark_primary_text for the title, arrow and icons.
	 */
	private void applyTheme() {
		int themeMode = App.getSettings2().getMode();
		boolean lightTheme = themeMode == 0;

		// The title text is wrapped in a SpannableString so a color span can be attached; setTitle
		// at the end then shows it in the palette's text color.
		SpannableString spanString = new SpannableString(getString(R.string.app_name_force_black_theme));
		// The up arrow drawable is tinted in place with a color filter and then installed as the
		// home indicator at the end of the method.
		Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back_black_24dp, getTheme());
		// Initialised to 0 so both have a definite value on every path, including the default
		// branch where the switch assigns nothing.
		int statusColorInt = 0;
		int menuIconColorInt = 0;
		// Every case follows the same pattern and only the resource names change with the palette,
		// so a new palette needs its own case with the same assignments and a matching set of
		// color resources.
		switch (App.getSettings2().getThemeId()) {
			case 0: // blue
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.blue_primary);
					// SPAN_INCLUSIVE_INCLUSIVE from 0 to the string's length colors the whole
					// title.
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.blue_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					menuIconColorInt = getResources().getColor(R.color.blue_light_primary_text);
					getResources().getColor(R.color.blue_separator);
				} else {
					statusColorInt = getResources().getColor(R.color.blue_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.blue_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					menuIconColorInt = getResources().getColor(R.color.blue_dark_primary_text);
					getResources().getColor(R.color.blue_dark_separator);
				}
				break;
			case 1: // purple
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.purple_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.purple_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					menuIconColorInt = getResources().getColor(R.color.purple_light_primary_text);
					getResources().getColor(R.color.purple_separator);
				} else {
					statusColorInt = getResources().getColor(R.color.purple_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.purple_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					menuIconColorInt = getResources().getColor(R.color.purple_dark_primary_text);
					getResources().getColor(R.color.purple_dark_separator);
				}
				break;
			case 2: // red
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.red_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.red_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.red_separator);
					menuIconColorInt = getResources().getColor(R.color.red_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.red_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.red_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.red_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.red_dark_primary_text);
				}
				break;
			case 3: // orange
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.orange_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.orange_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.orange_separator);
					menuIconColorInt = getResources().getColor(R.color.orange_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.orange_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.orange_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.orange_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.orange_dark_primary_text);
				}
				break;
			case 4: // green
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.green_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.green_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.green_separator);
					menuIconColorInt = getResources().getColor(R.color.green_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.green_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.green_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.green_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.green_dark_primary_text);
				}
				break;
			case 5: // teal
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.teal_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.teal_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.teal_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.teal_separator);
					menuIconColorInt = getResources().getColor(R.color.teal_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.teal_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.teal_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.teal_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.teal_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.teal_dark_primary_text);
				}
				break;
			case 6: // yellow
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.yellow_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.yellow_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.yellow_separator);
					menuIconColorInt = getResources().getColor(R.color.yellow_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.yellow_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.yellow_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.yellow_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.yellow_dark_primary_text);
				}
				break;
			case 7: // brown
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.brown_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brown_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.brown_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.brown_separator);
					menuIconColorInt = getResources().getColor(R.color.brown_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.brown_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brown_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.brown_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.brown_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.brown_dark_primary_text);
				}
				break;
			case 8: // gray
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.gray_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.gray_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.gray_separator);
					menuIconColorInt = getResources().getColor(R.color.gray_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.gray_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.gray_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.gray_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.gray_dark_primary_text);
				}
				break;
			case 9: // dark blue
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.dark_blue_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.dark_blue_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.dark_blue_separator);
					menuIconColorInt = getResources().getColor(R.color.dark_blue_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.dark_blue_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.dark_blue_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.dark_blue_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.dark_blue_dark_primary_text);
				}
				break;
			case 10: // dark green
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.dark_green_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_green_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.dark_green_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.dark_green_separator);
					menuIconColorInt = getResources().getColor(R.color.dark_green_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.dark_green_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_green_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.dark_green_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.dark_green_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.dark_green_dark_primary_text);
				}
				break;
			case 11: // dark red
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.dark_red_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_red_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.dark_red_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.dark_red_separator);
					menuIconColorInt = getResources().getColor(R.color.dark_red_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.dark_red_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_red_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.dark_red_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.dark_red_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.dark_red_dark_primary_text);
				}
				break;
			case 12: // plum
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.plum_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.plum_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.plum_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.plum_separator);
					menuIconColorInt = getResources().getColor(R.color.plum_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.plum_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.plum_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.plum_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.plum_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.plum_dark_primary_text);
				}
				break;
			case 13: // lilac
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.lilac_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lilac_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.lilac_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.lilac_separator);
					menuIconColorInt = getResources().getColor(R.color.lilac_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.lilac_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lilac_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.lilac_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.lilac_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.lilac_dark_primary_text);
				}
				break;
			case 14: // light blue
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.light_blue_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.light_blue_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.light_blue_separator);
					menuIconColorInt = getResources().getColor(R.color.light_blue_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.light_blue_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.light_blue_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.light_blue_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.light_blue_dark_primary_text);
				}
				break;
			case 15: // light green
				if (lightTheme) {
					statusColorInt = getResources().getColor(R.color.light_green_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_green_light_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.light_green_light_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.light_green_separator);
					menuIconColorInt = getResources().getColor(R.color.light_green_light_primary_text);
				} else {
					statusColorInt = getResources().getColor(R.color.light_green_dark_primary);
					spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_green_dark_primary_text)), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					upArrow.setColorFilter(getResources().getColor(R.color.light_green_dark_primary_text), PorterDuff.Mode.SRC_ATOP);
					getResources().getColor(R.color.light_green_dark_separator);
					menuIconColorInt = getResources().getColor(R.color.light_green_dark_primary_text);
				}
				break;
			// An id outside 0 to 15 assigns nothing, so both colors stay 0, which is fully
			// transparent in ARGB: the bars get a transparent background, the title has no span
			// and the arrow has no filter.
			default:
				break;
		}

		// The items are null whenever this runs before onCreateOptionsMenu, such as from an
		// onResume ahead of menu inflation; onCreateOptionsMenu calls this method again once they
		// exist, so their icons are tinted then.
		if (settingsMenuItem != null) settingsMenuItem.getIcon().setColorFilter(menuIconColorInt, PorterDuff.Mode.SRC_ATOP);
		if (toggleMenuItem != null) toggleMenuItem.getIcon().setColorFilter(menuIconColorInt, PorterDuff.Mode.SRC_ATOP);
		if (hiddenMenuItem != null) hiddenMenuItem.getIcon().setColorFilter(menuIconColorInt, PorterDuff.Mode.SRC_ATOP);

		// These calls assume the activity's theme supplies an action bar, as onCreate does when
		// enabling the up arrow.
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setTitle(spanString);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(statusColorInt));
		// Zero elevation removes the bar's shadow, so it meets the status bar, which gets the same
		// color, without a visible edge.
		getSupportActionBar().setElevation(0);
		getWindow().setStatusBarColor(statusColorInt);
	}

	/**
	 * Each row finishes this screen before starting its target, so going back from
	 * FindDeviceActivity or ManualActivity does not return here. finish() only schedules the
	 * teardown, so the startActivity call after it still runs on a live context.
	 */
	private void bindClickListeners() {
		binding.firstRow.setOnClickListener(view -> {
			finish();
			startActivity(new Intent(RecommendationsActivity.this, FindDeviceActivity.class));
		});

		binding.secondRow.setOnClickListener(view -> {
			finish();
			startActivity(new Intent(RecommendationsActivity.this, ManualActivity.class));
		});
	}

	/**
	 * The toolbar's up arrow simply closes this screen instead of navigating to a declared parent;
	 * returning true reports the navigation as handled.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * Turns each paid-revenue report into a bt_ad_impression event carrying the ad's network name,
	 * format label, unit id and revenue as the value. The platform is fixed to appLovin and the
	 * currency is always labelled USD.
	 */
	@Override
	public void onAdRevenuePaid(MaxAd ad) {
		double revenue = ad.getRevenue();

		// Send revenue to GA
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin");
		params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
		params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
		params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
		params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
		params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
		FirebaseAnalytics.getInstance(this).logEvent("bt_ad_impression", params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Order matters: the binding must exist before setContentView and before
		// bindClickListeners touches its rows.
		super.onCreate(savedInstanceState);
		binding = SummaryFooterBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		bindClickListeners();

		// Shows the up arrow; its tint is applied later by applyTheme.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Non-premium users get an interstitial preloaded here; the showInterstitialAd calls in
		// onOptionsItemSelected carry the same premium check.
		if (!SubscriptionHelper.isPremium())
			InterstitialAdHelper.preload(this);

		// The banner goes into the layout's frameLayout; premium users get neither ad.
		if (!SubscriptionHelper.isPremium())
			AdHelper.loadBanner(this, binding.frameLayout, null, this);
	}

	/**
	 * Inflates menu_settings_preference, keeps three of its items for tinting, sets their
	 * visibility and then calls applyTheme, since this is the first point at which the items can
	 * be tinted.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_settings_preference, menu);

		// setVisible below is called without null checks, so these ids must exist in the inflated
		// menu.
		toggleMenuItem = menu.findItem(R.id.menu_go_premium);
		hiddenMenuItem = menu.findItem(R.id.menu_toggle_bluetooth_hidden);
		settingsMenuItem = menu.findItem(R.id.menu_settings);

		// The go-premium item shows only for non-premium users; the status is read each time the
		// menu is created.
		if (SubscriptionHelper.isPremium()) {
			toggleMenuItem.setVisible(false);
		} else {
			toggleMenuItem.setVisible(true);
		}

		// The bluetooth-hidden item from this menu is never shown on this screen.
		hiddenMenuItem.setVisible(false);

		applyTheme();

		return true;
	}

	/**
	 * Up closes the screen. Go-premium opens the billing tutorial for non-premium users and
	 * SettingsActivity otherwise. Settings opens SettingsActivity and then, for non-premium users,
	 * an interstitial. Returning true for every id marks any item, including unlisted ones, as
	 * handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Both this branch and onSupportNavigateUp finish the screen, so the up arrow closes it
		// either way.
		if (itemId == android.R.id.home) {
			finish();
		} else if (itemId == R.id.menu_go_premium) {
			// The premium status is read at tap time, so the branch taken follows the current
			// status rather than the one seen when the menu was built.
			if (!SubscriptionHelper.isPremium()) {
				SubscriptionHelper.openBillingTutorial(this);
			} else {
				startActivity(new Intent(this, SettingsActivity.class));
				if (!SubscriptionHelper.isPremium())
					AdHelper.showInterstitialAd(this);
			}
		} else if (itemId == R.id.menu_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			if (!SubscriptionHelper.isPremium())
				AdHelper.showInterstitialAd(this);
		}

		return true;
	}

	/**
	 * Reapplies the theme on every return to the screen, so a palette or mode changed in
	 * SettingsActivity, which this screen opens, is shown when the user comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		applyTheme();
	}
}
