/*
 * Shows a paywall with two subscription cards, a trial and a monthly plan, and buys the one the
 * user has selected. onCreate builds the billing repository and presenter, asks for both
 * subscription details and wires the cards. The presenter answers through the BillingView
 * callbacks, where onSubscriptionsLoaded fills the price texts and the SkuDetails fields that the
 * click listeners read later. Purchase updates are observed from onStart; a non-empty update marks
 * the user premium in the app settings and closes the screen.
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

import com.android.billingclient.api.SkuDetails;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.google.android.material.snackbar.Snackbar;

import io.github.armcha.autolink.AutoLinkTextView;

import java.util.ArrayList;
import java.util.List;

import app.url.Url;

import billing.BillingRepository;
import billing.PurchaseResult;
import billing.RxBillingRepository;

import app.purchase.BillingPresenter;

import app.binding.ButtonCardBinding;

import billingsetup.BillingClientParams;
import billingsetup.BillingConfig;

public class TrialActivityBeforeTutorial extends AppCompatActivity implements BillingPresenter.BillingView {

    private ButtonCardBinding binding;
    private BillingRepository billing;
    private BillingPresenter presenter;
    /**
     * monthlySku and trialSku are set only in onSubscriptionsLoaded. selectedSku becomes the trial
     * when its details arrive, the card listeners switch it, and the buy button purchases whatever
     * it holds.
     */
    private SkuDetails monthlySku;
    private SkuDetails trialSku;
    private SkuDetails selectedSku;

    /**
     * Turns the URLs inside the terms text into underlined links in the primary colour, each shown
     * under a short label.
     */
    private void setupTermsLinks(AutoLinkTextView textView, String text){
        textView.addAutoLinkMode(Url.INSTANCE);
        // Replaces the visible text of each link. The terms URL shows as "Terms and Conditions",
        // the privacy URL as "Privacy Policy", and any other URL, such as the subscription support
        // page, shows as "Cancel".
        textView.attachUrlProcessor(link -> {
            if (link.equalsIgnoreCase("https://legal-pages.example/Bluetooth/Bluetooth-Terms-of-Use.html"))
                return "Terms and Conditions";
            else if (link.equalsIgnoreCase("https://legal-pages.example/Bluetooth/Bluetooth-Privacy-Policy.html"))
                return "Privacy Policy";
            else return "Cancel";
        });

        textView.addSpan(
                Url.INSTANCE,
                new StyleSpan(Typeface.NORMAL),
                new UnderlineSpan()
        );

        textView.setUrlModeColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));

        textView.setText(text);
        textView.onAutoLinkClick(clickedText -> {
            // Opens the original URL rather than the replaced label, so a link still leads to the
            // real page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickedText.getOriginalText())));
            // Returns null to satisfy the callback's Unit-returning function type.
            return null;
        });
    }

    /**
     * These ids must match the ones compared in onSubscriptionsLoaded and onPurchasesUpdated, or
     * the cards and premium flag are never filled.
     */
    private void requestSkus() {
        List<String> skus = new ArrayList<>();
        skus.add("subscribe_bt_before");
        skus.add("subscribe_bt_trial_before");
        presenter.loadSubscriptions(skus);
    }

    private void setupListeners() {
        binding.button.setOnClickListener(v -> {
            presenter.launchPurchase(selectedSku, TrialActivityBeforeTutorial.this);
        });

        // The first card is the trial and the second is the monthly plan. Each listener moves the
        // highlight to its own card and changes the button text to match.
        binding.firstLinearLayout.setOnClickListener(v -> {
            selectedSku = trialSku;

            binding.firstLinearLayout.setBackgroundResource(R.drawable.linear_selected);
            binding.secondLinearLayout.setBackgroundResource(R.drawable.linear_not_selected);
            binding.button.setText(getString(R.string.btn_trial_text));
        });

        binding.secondLinearLayout.setOnClickListener(v -> {
            selectedSku = monthlySku;

            binding.secondLinearLayout.setBackgroundResource(R.drawable.linear_selected);
            binding.firstLinearLayout.setBackgroundResource(R.drawable.linear_not_selected);
            binding.button.setText(getString(R.string.purchase_btn_title));
        });
        // The format arguments go in this order: privacy URL, terms URL, support URL.
        // setupTermsLinks matches the first two exactly, ignoring case.
        String terms = getResources().getString(R.string.sp_terms, "https://legal-pages.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://legal-pages.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en");
        setupTermsLinks(binding.autoLinkTextView, terms);

    }

    @Override
    public void onPurchasesUpdated(PurchaseResult result) {
        // An empty update leaves the screen open, so the user can try again.
        if (result.getPurchases().isEmpty()) return;
        for (int i = 0; i < result.getPurchases().size(); i++) {
            presenter.loadSku(result.getPurchases().get(i).getPurchaseToken());
            // The test is whether the purchase's first sku is a substring of this literal, not
            // whether the two are equal; "subscribe_bt_trial_before" matches here. Both branches
            // set and persist the same premium flag.
            if("subscribe_bt_trial_before".contains(result.getPurchases().get(i).getSkus().get(0))) {
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
            } else if ("subscribe_bt_before".contains(result.getPurchases().get(i).getSkus().get(0))) {
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
            }
        }
        // Runs after any non-empty update, even when no sku matched.
        finish();
    }

    @Override
    public void onPurchaseLaunched() {

    }

    @Override
    public void onSkuError(Throwable throwable) {

    }

    @Override
    public void onPurchaseError(Throwable throwable) {
        // The indefinite snackbar stays until its close action, which finishes the activity.
        Snackbar.make(binding.thirdLayout, getString(R.string.purchase_error), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                .setAction(R.string.close, (v) -> finish())
                .show();
    }

    @Override
    public void onQueryError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Without a call to super, the back button does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onSubscriptionsLoaded(List list) {
        // The raw list is cast to SkuDetails elements, so any other element type throws a
        // ClassCastException.
        for (SkuDetails sku : (List<SkuDetails>) list) {
            if (sku.getSku().equalsIgnoreCase("subscribe_bt_before")) {
                binding.secondLayout.setVisibility(View.GONE);
                // prices are reported in micros
                float price = (float) (sku.getPriceAmountMicros() * 1.0F / Math.pow(10, 6));
                this.monthlySku = sku;
                binding.thirdTextView.setText(String.format("%.2f", price) + " " + sku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.month));
                // The weekly figure is the monthly price divided by 4, so 12.00 gives 3.00.
                binding.fourthTextView.setText(String.format("%.2f", price/4) + " " + sku.getPriceCurrencyCode().toLowerCase() + "/" + App.getAppContext().getResources().getString(R.string.weekly));

            }
            else if (sku.getSku().equalsIgnoreCase("subscribe_bt_trial_before")) {
                binding.secondLayout.setVisibility(View.GONE);
                // The trial is preselected, so the buy button works on the trial card before any
                // card is tapped.
                this.selectedSku = sku;
                this.trialSku = sku;
                String monthly = String.format("%.2f", (float) (sku.getPriceAmountMicros() * 1.0F / Math.pow(10, 6))) + " " + sku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.month);
                String sp_terms3 = getResources().getString(R.string.sp_trial_text, monthly);
                binding.sixthTextView.setText(sp_terms3);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ButtonCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This layout stays visible until details for either known sku arrive and hide it.
        binding.secondLayout.setVisibility(View.VISIBLE);

        binding.firstTextView.setOnClickListener(l -> {
            finish();
        });

        billing = new RxBillingRepository(
                new BillingClientParams(
                        getApplicationContext(),
                        new BillingConfig()
                )
        );

        // Gives the connection manager the same repository, tied to this activity's lifecycle.
        getLifecycle().addObserver(
                new com.jalvivo.rxbilling.lifecycle.BillingConnectionManager(billing)
        );

        presenter = new BillingPresenter(this, billing);
        // Disposables are created before requestSkus and before onStart reads getDisposables.
        presenter.createDisposables();
        requestSkus();
        setupListeners();
    }


    @Override
    protected void onDestroy() {
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Each onStart adds another subscription to the presenter's disposables. They are released
        // in onDestroy, and errors go to the empty onQueryError.
        presenter.getDisposables().add(
                billing.observePurchaseUpdates()
                        .subscribe(presenter.getView()::onPurchasesUpdated, presenter.getView()::onQueryError)
        );
        super.onStart();
    }
}
