/*
 * Shows a two-plan subscription offer, monthly (sub_bt_before_month_9) and trial
 * (sub_bt_before_month_trial_9), and buys whichever plan is selected. onCreate builds the billing
 * repository, its lifecycle observer and the presenter, requests both SKUs and wires the plan
 * cards and purchase button. onSubscriptionsLoaded stores each SKU in its own field, makes the
 * trial the default selection and fills both price labels and the legal text. Tapping a plan card
 * changes selectedSku, the card highlight, the button label and the legal text. Purchase updates
 * from the Rx subscription opened in onStart set the premium flag and close the screen.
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
import app.binding.DashboardBinding;
import app.purchase.BillingPresenter;
import app.url.Url;
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager;

public class TrialActivityBeforeTutorialTest9 extends AppCompatActivity implements BillingPresenter.BillingView {


    private DashboardBinding binding;
    private BillingPresenter presenter;
    private BillingRepository billing;
    /**
     * What the purchase button buys; it is compared by reference with trialSku to choose the
     * analytics event.
     */
    private SkuDetails selectedSku;
    /**
     * Loaded monthly SKU; it is set only in onSubscriptionsLoaded and is selected by the monthly
     * card.
     */
    private SkuDetails monthlySku;
    /**
     * Loaded trial SKU; it is the default selection and is selected again by the trial card.
     */
    private SkuDetails trialSku;

    /**
     * Makes URLs in text clickable, drawn in the grey link colour. The terms and privacy links get
     * their labels, any other URL reads "Cancel", and a click opens the original URL in an
     * ACTION_VIEW intent.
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
        view.setUrlModeColor(ContextCompat.getColor(this, R.color.colorLinkGrey));
        view.setText(text);
        view.onAutoLinkClick(match -> {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(match.getOriginalText())));
            return null;
        });
    }

    /**
     * Both product ids go into one request, and the presenter reports their details through
     * onSubscriptionsLoaded.
     */
    private void loadSkuList() {
        List<String> list = new ArrayList();
        list.add("sub_bt_before_month_9");
        list.add("sub_bt_before_month_trial_9");

        this.presenter.loadSubscriptions(list);
    }

    @Override
    public void onSubscriptionsLoaded(List skuDetailsList) {

        // Each matching SKU hides the progress view, so it disappears as soon as either SKU is
        // found; ids that match neither product are ignored.
        for (SkuDetails sku : (List<SkuDetails>) skuDetailsList) {
            if (sku.getSku().equalsIgnoreCase("sub_bt_before_month_9")) {
                binding.progressView.setVisibility(View.GONE);
                monthlySku = sku;
                // For example, 4,990,000 micros in USD gives "4.99 USD" in the monthly header. The
                // format uses the default locale.
                binding.monthlyPriceText.setText(getString(R.string.trial_plan_header_monthly,
                        String.format("%.2f", (float) ((sku.getPriceAmountMicros() * 1.0F) / Math.pow(10.0, 6.0))) + " " + monthlySku.getPriceCurrencyCode().toUpperCase()
                ));
            } else if (sku.getSku().equalsIgnoreCase("sub_bt_before_month_trial_9")) {
                binding.progressView.setVisibility(View.GONE);
                // The trial becomes the default selection, so the purchase button buys it until
                // the monthly card is tapped.
                selectedSku = sku;
                trialSku = sku;
                final float amount = (float) ((sku.getPriceAmountMicros() * 1.0F) / Math.pow(10.0, 6.0));
                // Two-decimal price with an upper-case currency code; for example, 2,990,000
                // micros in EUR gives "2.99 EUR". The same string fills both the trial header and
                // the legal text.
                String price = String.format("%.2f", amount) + " " + selectedSku.getPriceCurrencyCode().toUpperCase();
                // weekly equivalent, currently unused
                String weeklyPrice = String.format("%.2f", amount / 4.0F) + " " + selectedSku.getPriceCurrencyCode().toUpperCase();
                binding.trialPriceText.setText(getString(R.string.trial_plan_header_3days, price));
                linkLegalText(binding.legalText, getString(R.string.sub_detail_monthly_trial3_text, price, "https://developer.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://developer.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));
            }
        }
    }

    /**
     * Wires three clicks that share selectedSku: the two plan cards write it and the purchase
     * button reads it.
     */
    private void setupPlanSelectors() {

        binding.purchaseButton.setOnClickListener(view -> {
            // Reference comparison: any selection that is not the trial object, such as the
            // monthly SKU, logs the monthly event.
            if (selectedSku == trialSku) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_trial_9");
            }  else {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_9");
            }

            presenter.launchPurchase(selectedSku, TrialActivityBeforeTutorialTest9.this);
        });
        // Trial card: fills its own card and turns its texts white, dims the monthly card to light
        // grey with a grey check, and sets the button label for the trial.
        binding.trialPlan.setOnClickListener(view -> {
            selectedSku = trialSku;
            binding.trialPlan.setBackgroundResource(R.drawable.red_background);
            binding.trialLabel.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            binding.trialDescription.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            binding.trialPriceText.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            binding.trialCheck.setImageResource(R.drawable.ic_check_white_24dp);
            binding.monthlyPlan.setBackgroundResource(R.drawable.background_red_highlighted);
            binding.monthlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey));
            binding.monthlyLabel.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey));
            binding.monthlyCheck.setImageResource(R.drawable.ic_check_white_24dp_grey);

            binding.purchaseButton.setText(getString(R.string.start_free_trial));

            // The price is rebuilt from the trial SKU just selected, so the legal text matches the
            // one set in onSubscriptionsLoaded.
            final float amount = (float) ((selectedSku.getPriceAmountMicros() * 1.0F) / Math.pow(10.0, 6.0));
            String price = String.format("%.2f", amount) + " " + selectedSku.getPriceCurrencyCode().toUpperCase();
            // weekly equivalent, currently unused
            String weeklyPrice = String.format("%.2f", amount / 4.0F) + " " + selectedSku.getPriceCurrencyCode().toUpperCase();

            linkLegalText(binding.legalText, getString(R.string.sub_detail_monthly_trial3_text
                    , price, "https://developer.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://developer.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));
        });
        // The monthly card mirrors the trial card: it highlights itself, greys out the trial texts
        // and check icon, and changes the button label.
        binding.monthlyPlan.setOnClickListener(v -> {
            selectedSku = monthlySku;
            binding.monthlyPlan.setBackgroundResource(R.drawable.red_background);
            binding.monthlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.colorTitleWhite));
            binding.monthlyLabel.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            binding.monthlyCheck.setImageResource(R.drawable.ic_check_white_24dp);
            binding.trialPlan.setBackgroundResource(R.drawable.background_red_highlighted);
            binding.trialLabel.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey));
            binding.trialDescription.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey));
            binding.trialPriceText.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey));
            binding.trialCheck.setImageResource(R.drawable.ic_check_white_24dp_grey);

            binding.purchaseButton.setText(getString(R.string.label_pay_btn2));

            // The monthly legal text takes only the three links and no price, unlike the trial
            // text.
            String legalLink = getResources().getString(R.string.trial_legal_link, "https://developer.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://developer.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en");
            linkLegalText(binding.legalText, legalLink);

            final float amount = (float) ((selectedSku.getPriceAmountMicros() * 1.0F) / Math.pow(10.0, 6.0));
            // monthly and weekly prices, currently unused
            String monthlyPrice = String.format("%.2f", amount) + " " + selectedSku.getPriceCurrencyCode().toUpperCase();
            String weeklyPrice = String.format("%.2f", amount / 4.0F) + " " + selectedSku.getPriceCurrencyCode().toUpperCase();
        });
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

            // Only the first SKU of each purchase is checked, and with contains the exact id or a
            // substring of it matches. Each plan logs its own success event, then sets and saves
            // the premium flag.
            if ("sub_bt_before_month_trial_9".contains(result.getPurchases().get(i).getSkus().get(0))) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_trial_success_9");
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
            } else if ("sub_bt_before_month_9".contains(result.getPurchases().get(i).getSkus().get(0))) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_month_success_9");
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
            }
        }

        // Finishes after any non-empty update, whether or not a SKU matched.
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
        binding = DashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.progressView.setVisibility(View.VISIBLE);

        binding.closeButton.setOnClickListener(v -> {
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_close_9");
            TrialActivityBeforeTutorialTest9.this.finish();
        });

        AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_before_open_9");

        // The repository, its lifecycle-bound connection and the presenter are built before
        // loadSkuList and setupPlanSelectors, which rely on the presenter and on the fields it
        // fills.
        billing = new RxBillingRepository(new BillingClientParams(getApplicationContext(), new BillingConfig()));
        getLifecycle().addObserver(new BillingConnectionManager(billing));
        presenter = new BillingPresenter(this, billing);
        presenter.createDisposables();

        loadSkuList();
        setupPlanSelectors();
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
     * Each onStart adds one more purchase-update subscription to the presenter's container.
     * Results go to onPurchasesUpdated and errors go to onQueryError.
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
