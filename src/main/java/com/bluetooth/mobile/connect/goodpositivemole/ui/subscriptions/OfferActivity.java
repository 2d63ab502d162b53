/*
 * Shows a single subscription offer and buys it. onCreate binds the layout and calls setupBilling,
 * which creates the billing repository, registers its connection manager with the lifecycle and
 * asks the presenter for the subscribe_bt_offer product. onSubscriptionsLoaded fills the prices
 * and stores offerSku, which the buy button needs. onStart subscribes to purchase updates, and
 * onPurchasesUpdated marks the user premium and closes the screen. The presenter's disposables are
 * released in onDestroy.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import app.binding.AutoLinkCardBinding;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import app.url.Url;
import app.purchase.BillingPresenter;
import io.reactivex.Flowable;
import analytics.AnalyticsTracker;

public class OfferActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    private AutoLinkCardBinding binding;
    private BillingPresenter billingPresenter;
    private BillingRepository billingService;
    /**
     * Stays null until the product details arrive, so taps on the buy button before then do
     * nothing.
     */
    private SkuDetails offerSku;

    /**
     * Turns URLs in str into white, underlined links. The processor replaces each URL's displayed
     * text with a label: the terms and privacy URLs are matched ignoring case, and any other URL
     * is labelled Cancel. A click still opens the original URL through an ACTION_VIEW intent.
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
        textView.setUrlModeColor(Color.parseColor("#ffffff"));
        textView.setText(str);
        textView.onAutoLinkClick(match -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(match.getOriginalText())));
            return null;
        });
    }

    private void setupBilling() {
        billingService = new RxBillingRepository(new BillingClientParams(getApplicationContext(), new BillingConfig()));
        getLifecycle().addObserver(new BillingConnectionManager(billingService));
        billingPresenter = new BillingPresenter(this, billingService);
        // The disposables must exist before onStart calls getDisposables, which is why they are
        // created here in onCreate.
        billingPresenter.createDisposables();
        List<String> arrayList = new ArrayList<>();
        arrayList.add("subscribe_bt_offer");
        billingPresenter.loadSubscriptions(arrayList);
    }

    private void setupClickListeners() {
        binding.buyButton.setOnClickListener(view -> {
            if (offerSku != null) {
                billingPresenter.launchPurchase(offerSku, OfferActivity.this);
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_offer_trial_year");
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
     * Any purchase error shows a toast and closes the offer.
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
        // Only the entry whose id equals subscribe_bt_offer, ignoring case, is used; all other
        // entries are skipped.
        for (SkuDetails details : (List<SkuDetails>) list) {
            if (details.getSku().equalsIgnoreCase("subscribe_bt_offer")) {
                offerSku = details;
                // Converts micros to units: 52000000 micros gives 52.00. The weekly text divides
                // by 52 (1.00), and the struck-through old price doubles it via *100/50 (104.00).
                // Both are formatted to two decimals in the default locale.
                float price69 = (float) (((float) details.getPriceAmountMicros()) / Math.pow(10.0d, 6.0d) * 1.0d);
                binding.yearPriceText.setText(String.format("%.2f", price69) + ' ' + offerSku.getPriceCurrencyCode().toLowerCase() + '/' + getResources().getString(R.string.billed_year_text));
                binding.weekPriceText.setText(String.format("%.2f", price69 / 52) + ' ' + offerSku.getPriceCurrencyCode().toLowerCase() + ' ' + App.getAppContext().getResources().getString(R.string.week_text));
                String price10 = String.format("%.2f", price69 * 100 / 50) + ' ' + offerSku.getPriceCurrencyCode().toLowerCase() + '/' + getResources().getString(R.string.billed_year_text);
                binding.oldPriceText.setText(price10);
                binding.oldPriceText.setPaintFlags(binding.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The price goes into the terms text as raw float text, such as 52.0, not the
                // two-decimal form shown above.
                linkifyText(binding.termsText, getString(R.string.auto_link_sub_trial, "" + price69, "https://legal.example/Bluetooth/Bluetooth-Privacy-Policy.html", "https://legal.example/Bluetooth/Bluetooth-Terms-of-Use.html", "https://support.google.com/googleplay/workflow/9827184?hl=en"));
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
        binding = AutoLinkCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupBilling();
        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        billingPresenter.disposeAll();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Each onStart adds a subscription to purchase updates into the presenter's composite,
        // which disposeAll clears in onDestroy. Updates go to onPurchasesUpdated and errors to
        // onQueryError on the view the presenter holds.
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
        // An empty update returns without closing the screen.
        if (purchaseResult.getPurchases().isEmpty()) {
            return;
        }
        for (int i = 0; i < purchaseResult.getPurchases().size(); i++) {
            billingPresenter.loadSku(((Purchase) purchaseResult.getPurchases().get(i)).getPurchaseToken());
            // Matches when the first product id of the purchase is the offer id or a substring of
            // it. On a match, premium is set and saved at once.
            if ("subscribe_bt_offer".contains((CharSequence) ((Purchase) purchaseResult.getPurchases().get(i)).getSkus().get(0))) {
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_offer_trial_year_success");
                App.getSettings2().setPremium(true);
                App.getSettings2().save();
            }
        }
        // The screen closes after any non-empty update, whether or not a purchase matched.
        finish();
    }

    @Override
    public void onQueryError(Throwable th) {
    }
}
