/*
 * Shows a two-plan subscription screen, a monthly plan with a trial and a monthly plan without
 * one, and buys the chosen plan through the billing presenter. onCreate sets up billing and asks
 * for both SKUs. onSubscriptionsLoaded stores the returned SkuDetails in trialSku and monthlySku,
 * fills in the prices and preselects the trial. Tapping a plan layout switches selectedSku and
 * restyles both options, and the main button buys whatever selectedSku holds. Purchase updates
 * arrive through the subscription made in onStart; a non-empty update marks the user premium for
 * either plan ID and closes the screen.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.SkuDetails;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.android.material.snackbar.Snackbar;
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import app.binding.ImageTextBinding;
import app.purchase.BillingPresenter;
import app.url.Url;
import billing.BillingRepository;
import billing.PurchaseResult;
import billing.RxBillingRepository;
import billingsetup.BillingClientParams;
import billingsetup.BillingConfig;
import io.reactivex.internal.disposables.DisposableContainer;

public class TrialActivityBeforeTutorialTest10 extends AppCompatActivity implements BillingPresenter.BillingView {
    /**
     * Inflated first in onCreate; every listener and billing callback reaches its views through
     * it.
     */
    private ImageTextBinding binding;

    private BillingRepository billingRepository;
    private BillingPresenter billingPresenter;
    /**
     * Filled only by onSubscriptionsLoaded. selectedSku is compared with trialSku by reference,
     * and it is only ever assigned one of the other two objects, so it is null until a SKU has
     * loaded or a plan has been tapped.
     */
    private SkuDetails trialSku, selectedSku, monthlySku;

    /**
     * Back does nothing, so the screen closes only through its finish() calls: the close button, a
     * non-empty purchase update, or the error snackbar's OK action.
     */
    @Override
    public void onBackPressed() {
        //empty
    }

    /**
     * Shows the text with its URLs drawn as underlined, normal-weight links in the inverse primary
     * color. The processor replaces each URL's visible text, ignoring case: the terms URL shows as
     * "Terms and Conditions", the privacy URL as "Privacy Policy", and any other URL, such as the
     * third link the callers pass, as "Cancel". A tap opens the match's original URL with
     * ACTION_VIEW, not the replaced label. Called again each time the selected plan changes.
     */
    private void applyLinkText(AutoLinkTextView text, String urlToShow) {
        MODE_URL urlBuilder = Url.INSTANCE;
        text.addAutoLinkMode(urlBuilder);
        text.attachUrlProcessor(url -> {
            if (url.equalsIgnoreCase("https://legal.example/Bluetooth/Bluetooth-Terms-of-Use.html")) {
                return "Terms and Conditions";
            } else if (url.equalsIgnoreCase("https://legal.example/Bluetooth/Bluetooth-Privacy-Policy.html")) {
                return "Privacy Policy";
            } else return "Cancel";

        });
        text.addSpan(urlBuilder, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        text.setUrlModeColor(ContextCompat.getColor(this, R.color.textColorPrimaryInverse));
        text.setText(urlToShow);
        text.onAutoLinkClick(match -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(match.getOriginalText())));
            return null;
        });
    }

    /**
     * Requests both plan IDs in one query. The results come back through onSubscriptionsLoaded,
     * which matches them against these same IDs.
     */
    private void loadSkus() {
        List<String> list = new ArrayList<>();
        list.add("sub_bt_before_month_10");
        list.add("sub_bt_before_month_trial_10");
        billingPresenter.loadSubscriptions(list);
    }

    private void bindClickListeners() {
        // Chooses the analytics event by reference identity with trialSku, then hands selectedSku
        // to the presenter even when it is still null.
        binding.button.setOnClickListener(v -> {
            if (selectedSku == trialSku) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_trial_10");
            } else {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_10");
            }
            billingPresenter.launchPurchase(selectedSku, this);
        });
        // Selects the trial plan by giving the trial option the white selected background, dark
        // text and selected check, and giving the monthly option the unselected styling. The price
        // is read from trialSku below, so this step needs the trial SKU to be loaded.
        binding.trialLayout.setOnClickListener(v -> {

            selectedSku = trialSku;

            binding.trialLayout.setBackgroundResource(R.drawable.subscriptionbbackgroundwhiteselected);
            binding.trialPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
            binding.trialTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
            binding.trialCheckImage.setImageResource(R.drawable.ic_bt_check_selected);
            binding.monthLayout.setBackgroundResource(R.drawable.subscriptionbbackgroundbluenotselected);
            binding.monthPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimaryInverse));
            binding.monthTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimaryInverse));
            binding.monthCheckImage.setImageResource(R.drawable.ic_bt_check_white);
            binding.button.setText(getString(R.string.bt_start_free_trial));

            // Converts micros to currency units, then takes a quarter of that as the weekly
            // figure. For example, 8,000,000 micros gives 8.0 per month and 2.0 per week, shown as
            // "8.00 USD" and "2.00 USD". String.format without a locale uses the default locale's
            // decimal separator.
            float per_months = (float) (trialSku.getPriceAmountMicros() * 1.0F / Math.pow(10, 6));
            float per_weeks = (float) (per_months / 4);
            String fullPricePerWeek = String.format("%.2f", per_weeks) + " " + trialSku.getPriceCurrencyCode().toUpperCase();

            String fullPricePerMonth = String.format("%.2f", per_months) + " " + trialSku.getPriceCurrencyCode().toUpperCase();

            // The monthly price and the privacy, terms and help URLs are passed as format
            // arguments, in that order.
            applyLinkText(binding.autoLinkTextView, getString(R.string.bt_sub_trial_text, fullPricePerMonth + "", "https://legal.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://legal.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));

            binding.billTextView.setText(getString(R.string.bill_first_text, fullPricePerMonth));
            binding.securityTextView.setText(getString(R.string.bill_security, fullPricePerWeek));
        });
        // Mirrors the trial listener for the monthly plan. The button reads "subscribe", and the
        // legal string takes only the three URLs, with no price.
        binding.monthLayout.setOnClickListener(v -> {

            selectedSku = monthlySku;

            binding.monthLayout.setBackgroundResource(R.drawable.subscriptionbbackgroundwhiteselected);
            binding.monthPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
            binding.monthTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
            binding.monthCheckImage.setImageResource(R.drawable.ic_bt_check_selected);
            binding.trialLayout.setBackgroundResource(R.drawable.subscriptionbbackgroundbluenotselected);
            binding.trialPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimaryInverse));
            binding.trialTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimaryInverse));
            binding.trialCheckImage.setImageResource(R.drawable.ic_bt_check_white);
            binding.button.setText(getString(R.string.bt_subscribe));

            applyLinkText(binding.autoLinkTextView, getResources().getString(R.string.bt_sub_month_text, "https://legal.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://legal.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));

            float per_months = (float) (monthlySku.getPriceAmountMicros() * 1.0F / Math.pow(10, 6));
            float per_weeks = (float) (per_months / 4);
            String fullPricePerWeek = String.format("%.2f", per_weeks) + " " + monthlySku.getPriceCurrencyCode().toUpperCase();

            String fullPricePerMonth = String.format("%.2f", per_months) + " " + monthlySku.getPriceCurrencyCode().toUpperCase();

            binding.billTextView.setText(getString(R.string.bill_first_text, fullPricePerMonth));
            binding.securityTextView.setText(getString(R.string.bill_security, fullPricePerWeek));
        });


    }

    // BillingView Implementation
    @Override
    public void onPurchaseLaunched() {
        //empty
    }

    /**
     * An empty purchase list returns and leaves the screen open. Otherwise each purchase's token
     * is passed to loadSku, and only the first SKU of each purchase is checked.
     */
    @Override
    public void onPurchasesUpdated(PurchaseResult purchaseResult) {
        if (purchaseResult.getPurchases().isEmpty()) {
            return;
        }
        for (int i = 0; i < purchaseResult.getPurchases().size(); i++) {
            billingPresenter.loadSku(purchaseResult.getPurchases().get(i).getPurchaseToken());
            // contains on the literal ID means the purchase SKU must be a substring of it.
            // "sub_bt_before_month_10" is not a substring of the trial ID, so it falls through to
            // the monthly branch.
            if ("sub_bt_before_month_trial_10".contains(purchaseResult.getPurchases().get(i).getSkus().get(0))) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_trial_success_10");
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
            } else if ("sub_bt_before_month_10".contains(purchaseResult.getPurchases().get(i).getSkus().get(0))) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_success_10");
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
            }
        }
        // Runs for any non-empty update, even when no purchase matched either ID.
        finish();
    }

    /**
     * Matches SKUs by ID, ignoring case. Each branch hides firstLayout, which onCreate made
     * visible. Only the trial branch changes selectedSku, so the trial is preselected. Both
     * branches write billTextView and securityTextView, so when both SKUs come back, the later one
     * in the list decides those texts.
     */
    @Override
    public void onSubscriptionsLoaded(List<SkuDetails> skuDetailsList) {
        for (SkuDetails sku : skuDetailsList) {
            if (sku.getSku().equalsIgnoreCase("sub_bt_before_month_10")) {

                binding.firstLayout.setVisibility(View.GONE);

                monthlySku = sku;

                float per_months = (float) (sku.getPriceAmountMicros() * 1.0F / Math.pow(10, 6));
                float per_weeks = (float) (per_months / 4);
                String fullPricePerWeek = String.format("%.2f", per_weeks) + " " + monthlySku.getPriceCurrencyCode().toUpperCase();

                String fullPricePerMonth = String.format("%.2f", per_months) + " " + monthlySku.getPriceCurrencyCode().toUpperCase();


                binding.monthPriceTextView.setText(fullPricePerMonth);

                binding.billTextView.setText(getString(R.string.bill_first_text, fullPricePerMonth));
                binding.securityTextView.setText(getString(R.string.bill_security, fullPricePerWeek));
            } else if (sku.getSku().equalsIgnoreCase("sub_bt_before_month_trial_10")) {

                binding.firstLayout.setVisibility(View.GONE);

                selectedSku = sku;
                trialSku = sku;

                float per_months = (float) (sku.getPriceAmountMicros() * 1.0F / Math.pow(10, 6));
                float per_weeks = (float) (per_months / 4);
                String fullPricePerWeek = String.format("%.2f", per_weeks) + " " + selectedSku.getPriceCurrencyCode().toUpperCase();

                String fullPricePerMonth = String.format("%.2f", per_months) + " " + selectedSku.getPriceCurrencyCode().toUpperCase();
                applyLinkText(binding.autoLinkTextView, getString(R.string.bt_sub_trial_text, fullPricePerMonth + "", "https://legal.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://legal.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));

                binding.billTextView.setText(getString(R.string.bill_first_text, fullPricePerMonth));
                binding.securityTextView.setText(getString(R.string.bill_security, fullPricePerWeek));
            }
        }
    }

    @Override
    public void onSkuError(Throwable throwable) {
        //empty
    }

    /**
     * The indefinite snackbar on secondLayout stays until its OK action, which closes the screen.
     */
    @Override
    public void onPurchaseError(Throwable throwable) {
        Snackbar snackbar = Snackbar
                .make(binding.secondLayout, getString(R.string.sub_error_purchase), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.colorAccentInverse))
                .setAction(R.string.bt_ok, view -> finish());
        snackbar.show();
    }

    @Override
    public void onQueryError(Throwable throwable) {
        //empty
    }

    @Override
    public void onComplete() {
        //empty
    }

    /**
     * Order matters here. The binding is inflated before any view is touched. The billing
     * repository's connection is tied to the activity lifecycle, and the presenter is built with
     * this activity as its view and gets its disposables before loadSkus sends a query through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.firstLayout.setVisibility(View.VISIBLE);

        binding.closeButton.setOnClickListener(v -> {
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_close_10");
            finish();
        });

        AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_open_10");

        billingRepository = new RxBillingRepository(new BillingClientParams(getApplicationContext(), new BillingConfig()));
        getLifecycle().addObserver(new BillingConnectionManager(billingRepository));
        billingPresenter = new BillingPresenter(this, billingRepository);
        billingPresenter.createDisposables();

        loadSkus();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        billingPresenter.disposeAll();
        super.onDestroy();
    }

    /**
     * Each start subscribes again to purchase updates and adds the subscription to the presenter's
     * container, which onDestroy passes to disposeAll. Updates go to the presenter view's
     * onPurchasesUpdated and errors to its onQueryError.
     */
    @Override
    protected void onStart() {
        DisposableContainer disposables = billingPresenter.getDisposables();
        disposables.add(billingRepository.observePurchaseUpdates()
                .subscribe(billingPresenter.getView()::onPurchasesUpdated, billingPresenter.getView()::onQueryError));
        super.onStart();
    }
}
