/*
 * Shows a single trial-subscription offer for the "_7" trial ID and buys it through the billing
 * presenter. onCreate sets up billing and queries that one SKU. onSubscriptionsLoaded stores it as
 * both trialSku and selectedSku, fills in the price and legal links, and hides firstLayout. The
 * button buys selectedSku. Purchase updates, subscribed in onStart, set premium when the trial was
 * bought and then close the screen.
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
import app.binding.ArticleBinding;
import app.purchase.BillingPresenter;
import app.url.Url;
import billing.BillingRepository;
import billing.PurchaseResult;
import billing.RxBillingRepository;
import billingsetup.BillingClientParams;
import billingsetup.BillingConfig;
import io.reactivex.internal.disposables.DisposableContainer;

public class TrialActivityBeforeTutorialTest3 extends AppCompatActivity implements BillingPresenter.BillingView {
    private ArticleBinding binding;

    private BillingRepository billingRepository;
    private BillingPresenter billingPresenter;
    /**
     * After loading, both fields hold the same SkuDetails, and the button compares them with
     * equals.
     */
    private SkuDetails trialSku, selectedSku;

    /**
     * Back does nothing; only the close button, a purchase update or the snackbar action close the
     * screen.
     */
    @Override
    public void onBackPressed() {
        //empty
    }

    /**
     * The terms and privacy URLs show as their names and any other URL as "Cancel", underlined in
     * the inverse accent color. A tap opens the original URL with ACTION_VIEW.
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
        text.setUrlModeColor(ContextCompat.getColor(this, R.color.colorAccentInverse));
        text.setText(urlToShow);
        text.onAutoLinkClick(match -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(match.getOriginalText())));
            return null;
        });
    }

    /**
     * The only ID queried. The same string is matched in onSubscriptionsLoaded and
     * onPurchasesUpdated.
     */
    private void loadSkus() {
        List<String> list = new ArrayList<>();
        list.add("sub_bt_before_month_trial_7");
        billingPresenter.loadSubscriptions(list);
    }

    private void bindClickListeners() {
        // Logs the trial event only when selectedSku equals trialSku, which needs trialSku to be
        // loaded. The purchase is launched regardless.
        binding.button.setOnClickListener(v -> {
            if (trialSku.equals(selectedSku)) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_trial_7");
            }
            billingPresenter.launchPurchase(selectedSku, this);
        });
        // Takes trialSku's value as it is now. onSubscriptionsLoaded reassigns selectedSku once
        // the SKU has loaded.
        selectedSku = trialSku;
        binding.button.setText(getString(R.string.bt_free_trial));
    }

    // BillingView Implementation
    @Override
    public void onPurchaseLaunched() {
        //empty
    }

    /**
     * An empty list leaves the screen open. Otherwise premium is set when a purchase's first SKU
     * is a substring of the trial ID, and the screen closes whether or not one matched.
     */
    @Override
    public void onPurchasesUpdated(PurchaseResult purchaseResult) {
        if (purchaseResult.getPurchases().isEmpty()) {
            return;
        }
        for (int i = 0; i < purchaseResult.getPurchases().size(); i++) {
            billingPresenter.loadSku(purchaseResult.getPurchases().get(i).getPurchaseToken());
            if ("sub_bt_before_month_trial_7".contains(purchaseResult.getPurchases().get(i).getSkus().get(0))) {
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_trial_success_7");
            }
        }
        finish();
    }

    @Override
    public void onSubscriptionsLoaded(List<SkuDetails> skuDetailsList) {
        // SKUs with any other ID are ignored. If none matches, firstLayout stays visible.
        for (SkuDetails sku : skuDetailsList) {
            if (sku.getSku().equalsIgnoreCase("sub_bt_before_month_trial_7")) {

                binding.firstLayout.setVisibility(View.GONE);

                selectedSku = sku;
                trialSku = sku;

                // The float's toString feeds the legal text, so 8,000,000 micros gives "8.0"
                // there. thirdTextView shows "8.00 usd/" followed by the month string.
                float trial_month = (float) (sku.getPriceAmountMicros() * 1.0F / Math.pow(10, 6));

                applyLinkText(binding.autoLinkTextView, getString(R.string.bt_sub_trial_text, trial_month + "", "https://legal.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://legal.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));

               binding.thirdTextView.setText(getResources().getString(R.string.first_trial_text_price, String.format("%.2f", (float) (sku.getPriceAmountMicros() * 1.0F / Math.pow(10, 6))) + " " + sku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.bt_month)));
            }
        }
    }

    @Override
    public void onSkuError(Throwable throwable) {
        //empty
    }

    /**
     * The snackbar has no timeout. Its OK action finishes the activity.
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
     * Logs the open event, inflates the binding, then sets up billing. The close listener logs
     * after finish(), and that line still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_open_7");
        binding = ArticleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.firstLayout.setVisibility(View.VISIBLE);

        binding.closeButton.setOnClickListener(v -> {
            finish();
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_close_7");
        });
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
     * Every start adds a new purchase-update subscription to the presenter's container, which
     * onDestroy passes to disposeAll.
     */
    @Override
    protected void onStart() {
        DisposableContainer disposables = billingPresenter.getDisposables();
        disposables.add(billingRepository.observePurchaseUpdates()
                .subscribe(billingPresenter.getView()::onPurchasesUpdated, billingPresenter.getView()::onQueryError));
        super.onStart();
    }
}
