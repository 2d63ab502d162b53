/*
 * Shows a subscription offer for the single trial product sub_bt_before_month_trial_8 and buys it
 * through the billing presenter. onCreate builds the billing repository, ties its connection to
 * the activity lifecycle, creates the presenter with this activity as its view, requests the SKU
 * details and wires the purchase button. The presenter answers through onSubscriptionsLoaded,
 * which stores the SKU in both selection fields, hides the progress view and fills the price and
 * legal texts. Purchase updates arrive through an Rx subscription opened in onStart. A non-empty
 * update sets and saves the premium flag in the app settings and closes the screen, and onDestroy
 * releases every subscription held in the presenter's disposables.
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

import io.github.armcha.autolink.AutoLinkTextView;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import billing.BillingRepository;
import billing.PurchaseResult;
import billing.RxBillingRepository;
import billingsetup.BillingClientParams;
import billingsetup.BillingConfig;
import app.binding.ProfileBinding;
import app.purchase.BillingPresenter;
import app.url.Url;
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager;

public class TrialActivityBeforeTutorialTest8 extends AppCompatActivity implements BillingPresenter.BillingView {

    private ProfileBinding binding;
    private BillingPresenter presenter;
    private BillingRepository billing;
    /**
     * SKU that the purchase button passes to launchPurchase; it is set in onSubscriptionsLoaded
     * and again in setupPurchaseButton.
     */
    private SkuDetails selectedSku;
    /**
     * Loaded trial SKU; the click handler calls equals on it, so it has to be non-null by the time
     * the button is tapped.
     */
    private SkuDetails trialSku;

    /**
     * Turns URLs in text into styled, clickable links. The processor compares each URL
     * case-insensitively and replaces its shown text with a label: the terms link reads "Terms and
     * Conditions", the privacy link reads "Privacy Policy", and any other URL, such as the third
     * link passed in by onSubscriptionsLoaded, reads "Cancel".
     */
    private void linkLegalText(AutoLinkTextView view, String text) {
        view.addAutoLinkMode(Url.INSTANCE);
        view.attachUrlProcessor(newTitle -> {
            String title = "Cancel";
            if (newTitle.equalsIgnoreCase("https://developer.example/Bluetooth/Bluetooth-Terms-of-Use.html")) {
                title = "Terms and Conditions";
            } else if (newTitle.equalsIgnoreCase("https://developer.example/Bluetooth/Bluetooth-Privacy-Policy.html")) {
                title = "Privacy Policy";
            }
            return title;
        });
        view.addSpan(Url.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        view.setUrlModeColor(ContextCompat.getColor(this, R.color.privacyPolicyAccent));
        view.setText(text);
        // A click opens match.getOriginalText(), the URL itself rather than its label, in an
        // ACTION_VIEW intent.
        view.onAutoLinkClick(match -> {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(match.getOriginalText())));
            return null;
        });
    }

    /**
     * Requests details for the one trial product id; the result comes back through
     * onSubscriptionsLoaded.
     */
    private void loadSkuList() {
        List<String> list = new ArrayList<>();
        list.add("sub_bt_before_month_trial_8");
        presenter.loadSubscriptions(list);
    }

    @Override
    public void onSubscriptionsLoaded(List skuDetailsList) {

        // The raw List is cast to SkuDetails. Entries with other ids are ignored, so if the trial
        // id is missing the progress view stays visible.
        for (SkuDetails sku : (List<SkuDetails>) skuDetailsList) {
            if (sku.getSku().equalsIgnoreCase("sub_bt_before_month_trial_8")) {
                binding.progressView.setVisibility(View.GONE);
                selectedSku = sku;
                trialSku = sku;
                // Converts micros to currency units: 4,990,000 / 10^6 = 4.99. The legal text below
                // uses this float's default string form, so 5,000,000 micros shows as "5.0", while
                // priceText formats two decimals.
                final float amount = (float) ((sku.getPriceAmountMicros() * 1.0F) / Math.pow(10.0, 6.0));
                linkLegalText(binding.legalText, getString(R.string.sub_detail_monthly_trial3_text, amount + "", "https://developer.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://developer.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));
                // String.format without a Locale uses the default locale, so the separator may be
                // a comma. For example, 4,990,000 micros in USD gives "4.99 usd/" followed by the
                // month string.
                binding.priceText.setText(getResources().getString(R.string.free_sub_trial_text,
                        String.format("%.2f", (float)((sku.getPriceAmountMicros() * 1.0F) / Math.pow(10.0, 6.0))) + " " + sku.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.month)));
            }
        }
    }

    /**
     * The click handler logs the trial event only when the selection equals the trial SKU, then
     * hands the selection and this activity to the presenter to start the billing flow.
     */
    private void setupPurchaseButton() {
        binding.purchaseButton.setOnClickListener(view -> {

            if (trialSku.equals(selectedSku)) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_trial_8");
            }
            presenter.launchPurchase(selectedSku, TrialActivityBeforeTutorialTest8.this);
        });

        // Copies trialSku's current value. onSubscriptionsLoaded later sets both fields to the
        // same SKU, so the button buys the trial either way.
        selectedSku = trialSku;
        binding.purchaseButton.setText(getString(R.string.start_trial));
    }

    @Override
    public void onPurchaseLaunched() {

    }

    @Override
    public void onPurchasesUpdated(PurchaseResult result) {

        // An empty update returns early and leaves the screen open.
        if (result.getPurchases().isEmpty()) {
            return;
        }

        for (int i = 0; i < result.getPurchases().size(); i++){

            // Every purchase token goes to the presenter, whatever its SKU.
            presenter.loadSku(result.getPurchases().get(i).getPurchaseToken());

            // Only the first SKU of each purchase is checked. With contains, either the exact id
            // or any substring of it matches, and a match sets and saves the premium flag.
            if ("sub_bt_before_month_trial_8".contains(result.getPurchases().get(i).getSkus().get(0))) {
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_trial_success_8");
            }
        }

        // Finishes after any non-empty update, even one in which no SKU matched.
        finish();

    }

    @Override
    public void onPurchaseError(Throwable e) {

        // The snackbar stays until OK is tapped, and OK closes the screen.
        Snackbar.make(binding.rootLayout, getString(R.string.purchase_error), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.privacyPolicyAccent))
                .setAction(R.string.ok, view -> finish())
                .show();
    }

    @Override
    public void onQueryError(Throwable e) {

    }

    @Override
    public void onSkuError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_open_8");

        binding = ProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.progressView.setVisibility(View.VISIBLE);

        // finish() only schedules destruction, so the log call after it still runs.
        binding.closeButton.setOnClickListener(view -> {
            TrialActivityBeforeTutorialTest8.this.finish();
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_close_8");
        });

        // The repository, its lifecycle observer and the presenter have to exist before
        // loadSkuList and onStart use them. createDisposables prepares the container that onStart
        // fills and onDestroy empties.
        billing = new RxBillingRepository(new BillingClientParams(getApplicationContext(), new BillingConfig()));
        getLifecycle().addObserver(new BillingConnectionManager(billing));
        presenter = new BillingPresenter(this, billing);
        presenter.createDisposables();

        loadSkuList();
        setupPurchaseButton();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions, including those opened in onStart, before
        // calling super.onDestroy.
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // disable back button
    }

    /**
     * Each onStart adds one more purchase-update subscription, which feeds results to
     * onPurchasesUpdated on the presenter's view and sends errors to its empty onQueryError.
     */
    @Override
    protected void onStart() {

        // Purchases updates are available through Rx Subscription
        presenter.getDisposables().add(
                billing.observePurchaseUpdates()
                        .subscribe(presenter.getView()::onPurchasesUpdated,
                                presenter.getView()::onQueryError)
        );

        super.onStart();
    }
}
