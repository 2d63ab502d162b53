/*
 * Lists three subscription plans (monthly, yearly, and yearly with a trial) and buys the chosen
 * one. onCreate builds the billing repository, registers its connection manager with the
 * lifecycle, creates the presenter's disposables and asks for all three products.
 * onSubscriptionsLoaded stores each plan's details and fills its price texts, and each button
 * starts a purchase only once its plan is loaded. onStart subscribes to purchase updates, and
 * onPurchasesUpdated sets premium for a matching plan, saves the settings and closes the screen.
 * onDestroy disposes the subscriptions and saves the settings again.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

import billing.BillingRepository;
import billing.PurchaseResult;
import billing.RxBillingRepository;
import billingsetup.BillingClientParams;
import billingsetup.BillingConfig;
import app.binding.ActivitySubscriptionsBinding;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import app.url.Url;
import app.purchase.BillingPresenter;
import io.reactivex.Flowable;
import analytics.AnalyticsTracker;

public class SubscriptionsActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    private ActivitySubscriptionsBinding binding;
    private BillingPresenter billingPresenter;
    private BillingRepository billingService;
    /**
     * Each of these three stays null until its product arrives in onSubscriptionsLoaded; the
     * matching button ignores taps until then.
     */
    private SkuDetails monthSku;
    private SkuDetails yearSku;
    private SkuDetails yearTrialSku;

    /**
     * Turns URLs in str into underlined links in the theme card colour. The terms and privacy URLs
     * are matched ignoring case and shown by name, and any other URL is shown as Cancel. A click
     * opens the original URL through an ACTION_VIEW intent.
     */
    private void linkifyText(AutoLinkTextView textView, String str) {
        MODE_URL linkMode = Url.INSTANCE;
        textView.addAutoLinkMode(linkMode);
        textView.attachUrlProcessor(url -> {
            if (url.equalsIgnoreCase("https://legal.example/Bluetooth/Bluetooth-Terms-of-Use.html")) {
                return "Terms and Conditions";
            } else if (url.equalsIgnoreCase("https://legal.example/Bluetooth/Bluetooth-Privacy-Policy.html")) {
                return "Privacy Policy";
            }
            return "Cancel";
        });
        textView.addSpan(linkMode, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        textView.setUrlModeColor(ContextCompat.getColor(this, R.color.theme_card_light));
        textView.setText(str);
        textView.onAutoLinkClick(match -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(match.getOriginalText())));
            return null;
        });
    }

    /**
     * Requests all three plans in one call; onSubscriptionsLoaded then picks each plan out of the
     * returned list by its id.
     */
    private void queryProducts() {
        List<String> skuList = new ArrayList<>();
        skuList.add("subscribe_bt_month");
        skuList.add("subscribe_bt_year");
        skuList.add("subscribe_bt_year_trial");
        billingPresenter.loadSubscriptions(skuList);
    }

    private void setupClickListeners() {
        // Each button logs its analytics event and launches a purchase only when its plan has
        // loaded.
        binding.monthButton.setOnClickListener(view -> {
            if (monthSku != null) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_inside_month");
                billingPresenter.launchPurchase(monthSku, SubscriptionsActivity.this);
            }
        });
        binding.yearButton.setOnClickListener(view -> {
            if (yearSku != null) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_inside_year");
                billingPresenter.launchPurchase(yearSku, SubscriptionsActivity.this);
            }
        });
        binding.trialButton.setOnClickListener(view -> {
            if (yearTrialSku != null) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_inside_trial_year");
                billingPresenter.launchPurchase(yearTrialSku, SubscriptionsActivity.this);
            }
        });
        binding.closeButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onPurchaseLaunched() {
    }

    @Override
    public void onSkuError(Throwable th) {
    }

    /**
     * Any purchase error shows a toast and closes the screen.
     */
    @Override
    public void onPurchaseError(Throwable th) {
        Toast.makeText(this, "Error internet connection", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscriptionsLoaded(List list) {
        // Ids are compared ignoring case. An unknown id is skipped, and a repeated id overwrites
        // the stored details.
        for (SkuDetails details : (List<SkuDetails>) list) {
            if (details.getSku().equalsIgnoreCase("subscribe_bt_month")) {
                monthSku = details;
                // For the monthly plan, 8000000 micros gives 8.00 per month and 8.00 / 4 = 2.00
                // per week, so a month is taken as four weeks. The texts are formatted in the
                // default locale.
                float price49 = (float) (((float) details.getPriceAmountMicros()) / Math.pow(10.0d, 6.0d) * 1.0d);
                binding.monthPriceText.setText(String.format("%.2f", price49) + ' ' + monthSku.getPriceCurrencyCode().toLowerCase() + '/' + getResources().getString(R.string.billed_month_text));
                binding.monthWeekPriceText.setText(String.format("%.2f", price49 / 4) + ' ' + monthSku.getPriceCurrencyCode().toLowerCase() + '/' + getResources().getString(R.string.week_text));
            } else if (details.getSku().equalsIgnoreCase("subscribe_bt_year")) {
                yearSku = details;
                // For the yearly plan, 52000000 micros gives 52.00 per year and 52.00 / 52 = 1.00
                // per week.
                float price39 = (float) (((float) details.getPriceAmountMicros()) / Math.pow(10.0d, 6.0d) * 1.0d);
                binding.yearPriceText.setText(String.format("%.2f", price39) + ' ' + yearSku.getPriceCurrencyCode().toLowerCase() + '/' + getResources().getString(R.string.billed_year_text));
                binding.yearWeekPriceText.setText(String.format("%.2f", price39 / 52) + ' ' + yearSku.getPriceCurrencyCode().toLowerCase() + '/' + getResources().getString(R.string.week_text));
            } else if (details.getSku().equalsIgnoreCase("subscribe_bt_year_trial")) {
                yearTrialSku = details;
                // The trial plan has no price view of its own. Its price goes only into the terms
                // text, as raw float text such as 52.0.
                float price37 = (float) (((float) details.getPriceAmountMicros()) / Math.pow(10.0d, 6.0d) * 1.0d);
                linkifyText(binding.termsText, getString(R.string.auto_link_sub_trial, "" + price37, "https://legal.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://legal.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivitySubscriptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Billing is set up here, before queryProducts, because the query goes through the
        // presenter created here.
        billingService = new RxBillingRepository(new BillingClientParams(getApplicationContext(), new BillingConfig()));
        getLifecycle().addObserver(new BillingConnectionManager(billingService));
        billingPresenter = new BillingPresenter(this, billingService);
        billingPresenter.createDisposables();
        queryProducts();
        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        billingPresenter.disposeAll();
        App.getSettings2().save();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Each onStart adds a subscription to purchase updates into the presenter's composite,
        // which disposeAll clears in onDestroy. Errors go to onQueryError on the view the
        // presenter holds.
        CompositeDisposable compositeDisposable = billingPresenter.getDisposables();
        Flowable<PurchaseResult> purchaseResultFlowable = billingService.observePurchaseUpdates();
        BillingPresenter.BillingView billingView = billingPresenter.getView();
        Consumer<PurchaseResult> updateConsumer = billingView::onPurchasesUpdated;
        BillingPresenter.BillingView billingView2 = billingPresenter.getView();
        compositeDisposable.add(purchaseResultFlowable.subscribe(updateConsumer, billingView2::onQueryError));
        super.onStart();
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult purchaseResult) {
        // An empty update returns without saving or closing the screen.
        if (purchaseResult.getPurchases().isEmpty()) {
            return;
        }
        for (int i = 0; i < purchaseResult.getPurchases().size(); i++) {
            billingPresenter.loadSku(((Purchase) purchaseResult.getPurchases().get(i)).getPurchaseToken());
            // Each branch matches when the first product id is the literal itself or a substring
            // of it. For example, a purchase of subscribe_bt_year_trial is not contained in
            // subscribe_bt_month or subscribe_bt_year, so it fails the first two tests and reaches
            // the trial branch.
            if ("subscribe_bt_month".contains((CharSequence) ((Purchase) purchaseResult.getPurchases().get(i)).getSkus().get(0))) {
                App.getSettings2().setPremium(true);
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_inside_month_success");
            } else if ("subscribe_bt_year".contains((CharSequence) ((Purchase) purchaseResult.getPurchases().get(i)).getSkus().get(0))) {
                App.getSettings2().setPremium(true);
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_inside_year_success");
            } else if ("subscribe_bt_year_trial".contains((CharSequence) ((Purchase) purchaseResult.getPurchases().get(i)).getSkus().get(0))) {
                App.getSettings2().setPremium(true);
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_inside_trial_year_success");
            }
        }
        // Premium is set for each matched purchase but saved once here, and the screen closes
        // after any non-empty update.
        App.getSettings2().save();
        finish();
    }

    @Override
    public void onQueryError(Throwable th) {
    }
}
