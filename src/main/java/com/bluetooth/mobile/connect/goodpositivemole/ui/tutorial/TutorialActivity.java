/*
 * Runs the onboarding pager and a subscription bottom sheet for a single trial product, whose id
 * ends with the threshold read from settings. onCreate sets up billing first (repository,
 * lifecycle connection, presenter, product request) and then the pager. When product details
 * arrive, the matching product's price and legal links fill the sheet. onStart subscribes to
 * purchase updates, and a matching purchase marks the user premium. Both ways out of the screen
 * mark the tutorial completed and record the install time before starting the next activity and
 * finishing.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.tutorial;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.SkuDetails;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.ui.MainActivity;
import com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions.BillingTutorialActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityTutorialBinding;
import app.purchase.BillingPresenter;
import app.purchase.SubscriptionHelper;
import ads.InterstitialAdHelper;
import billing.BillingRepository;
import billing.PurchaseResult;
import billing.RxBillingRepository;
import billingsetup.BillingClientParams;
import billingsetup.BillingConfig;
import analytics.AnalyticsTracker;
import onboarding.OnboardingAdapter;

public class TutorialActivity extends AppCompatActivity implements BillingPresenter.BillingView {


    private ActivityTutorialBinding binding;
    /**
     * Starts hidden in initBillingAndButtons, and its collapsed and hidden states show and hide
     * the close button.
     */
    private BottomSheetBehavior bottomSheet;

    /**
     * URLs found in the text are shown under labels: the terms URL as "Terms and Conditions", the
     * privacy URL as "Privacy Policy", and any other URL as "Cancel". A click opens the link's
     * original URL with ACTION_VIEW. The link mode, label processor and span are configured before
     * setText is called.
     */
    private void setupLinkText(AutoLinkTextView autoLinkTextView, String textWithPlaceholders){
        autoLinkTextView.addAutoLinkMode(MODE_URL.INSTANCE);
        autoLinkTextView.attachUrlProcessor(url -> {
            if (url.equalsIgnoreCase("https://apps.example/Bluetooth/Bluetooth-Terms-of-Use.html")) {
                return "Terms and Conditions";
            } else if (url.equalsIgnoreCase("https://apps.example/Bluetooth/Bluetooth-Privacy-Policy.html")) {
                return "Privacy Policy";
            } else {
                return "Cancel";
            }
        });
        autoLinkTextView.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        // Links take the text's own color, so only the underline marks them.
        autoLinkTextView.setUrlModeColor(autoLinkTextView.getCurrentTextColor());

        autoLinkTextView.setText(textWithPlaceholders);
        autoLinkTextView.onAutoLinkClick(link -> {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link.getOriginalText())));
            // The click callback is function-typed and must return a value from Java, so null is
            // returned.
            return null;
        });
    }

    /**
     * Non-premium users go to BillingTutorialActivity with the before-tutorial open type, and
     * premium users go straight to MainActivity. Settings are saved after each change, so the
     * completed flag is persisted even before the install time is set.
     */
    private void finishOnboarding() {
        App.getSettings2().setTutorialCompleted(true);
        App.getSettings2().save();
        App.getSettings2().setInstallTime(System.currentTimeMillis());
        App.getSettings2().save();
        if (!SubscriptionHelper.isPremium()) {
            Intent i = new Intent(this, BillingTutorialActivity.class);
            i.putExtra(BillingTutorialActivity.OPEN_TYPE_EXTRA, BillingTutorialActivity.OPEN_BEFORE_TUTORIAL_EXTRA);
            startActivity(i);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        App.analyticsReady = true;
        finish();
    }

    private BillingPresenter billingPresenter;
    /**
     * Overwritten for every product delivered to onSubscriptionsLoaded, so it holds the last one
     * in the list, which need not be the trial product.
     */
    private SkuDetails selectedSku;

    private boolean skuDetailsLoaded;
    private BillingRepository rxBilling;
    /**
     * Suffix of the requested product id, read in onCreate. For example, 3 gives
     * "sub_bt_after_month_trial_3".
     */
    private int trialMonth;

    /**
     * Requests exactly one product id. billingPresenter must already exist, so this runs only
     * after the presenter is created in initBillingAndButtons.
     */
    private void requestTrialSku() {
        String sku = "sub_bt_after_month_trial_" + trialMonth;
        List<String> ids = new ArrayList<>();
        ids.add(sku);
        billingPresenter.loadSubscriptions(ids);
    }

    /**
     * The repository must exist before the connection manager and presenter that take it, and the
     * presenter must exist before createDisposables and requestTrialSku. onStart later
     * dereferences both, so this must run in onCreate.
     */
    private void initBillingAndButtons() {
        binding.closeButton.setVisibility(View.GONE);
        bottomSheet = BottomSheetBehavior.from(binding.bottomSheetLayout);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.closeButton.setVisibility(View.VISIBLE);

                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    binding.closeButton.setVisibility(View.GONE);
                }
            }
        });
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        rxBilling = new RxBillingRepository(new BillingClientParams(getApplicationContext(), new BillingConfig()));
        // The adapter for this observer calls connect on ON_START and disconnect on ON_STOP, so
        // the store connection follows the activity's start and stop.
        getLifecycle().addObserver(new BillingConnectionManager(rxBilling)); // connect to store
        billingPresenter = new BillingPresenter(this, rxBilling);
        billingPresenter.createDisposables();
        requestTrialSku();
        // Close and later both leave without buying. Subscribe buys only if a product has been
        // loaded.
        binding.closeButton.setOnClickListener(v -> openMainAfterDelay(false));
        binding.laterButton.setOnClickListener(v -> openMainAfterDelay(false));
        binding.subscribeButton.setOnClickListener(v -> purchaseSelectedSku());
    }

    private void setupOnboardingPager() {
        binding.skipButton.setOnClickListener(v -> {
            finishOnboarding();
            // Logged after finishOnboarding has called finish(), which does not stop this handler,
            // so the event is still sent.
            AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_tut_skip_clk");
        });
        binding.nextButton.setOnClickListener(v -> advanceOrFinish());
        binding.viewPager.setAdapter(new OnboardingAdapter(this));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                AnalyticsTracker.INSTANCE.logPage(getBaseContext(), position);
            }
        });
        binding.dotsIndicator.setViewPager2(binding.viewPager);
    }

    /**
     * Pages advance while the current index is below 5. At index 5 or above, onboarding finishes
     * instead; for example, index 4 goes to 5, and a press on 5 finishes.
     */
    public void advanceOrFinish() {
        if (binding.viewPager.getCurrentItem() < 5) {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
        } else {
            finishOnboarding();
        }
    }


    @Override
    public void onPurchaseLaunched() {

    }

    @Override
    public void onSkuError(Throwable t) {

    }

    @Override
    public void onPurchaseError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * The raw List from the presenter is cast to SkuDetails without checks. Only the product whose
     * id matches the trial id updates the price and terms text.
     */
    @Override
    public void onSubscriptionsLoaded(List details) {
        for (SkuDetails sku : (List<SkuDetails>) details) {
            selectedSku = sku;
            skuDetailsLoaded = true;
            if (sku.getSku().equalsIgnoreCase("sub_bt_after_month_trial_" + trialMonth)) {
                // the price comes in micros
                binding.priceText.setText(String.format("%.2f", (float) (sku.getPriceAmountMicros() * 1f / Math.pow(10, 6))) + " " + sku.getPriceCurrencyCode().toLowerCase());
                try {
                    // The string takes the price, the privacy URL, the terms URL and a Play
                    // support URL as arguments. setupLinkText then shows the first two under their
                    // labels and the support URL as "Cancel". Any failure here is swallowed and
                    // leaves the terms text unchanged.
                    String s = getResources(). getString(R.string.subscribe_title
                                    , binding.priceText. getText()
                                    , "https://apps.example/Bluetooth/Bluetooth-Privacy-Policy.html"
                                    , "https://apps.example/Bluetooth/Bluetooth-Terms-of-Use.html"
                                    , "https://support.google.com/googleplay/workflow/9827184?hl=en");
                    setupLinkText(binding.termsText, s);
                } catch (Throwable t) {
                }
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Read before initBillingAndButtons, because requestTrialSku builds the product id from
        // it.
        trialMonth = App.getSettings2().getThreshold();
        Log.d("devlog", String.valueOf(trialMonth));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initBillingAndButtons();
        // Interstitial ads are preloaded only for users who are not premium.
        if (!SubscriptionHelper.isPremium()) {
            InterstitialAdHelper.preload(this);
        }
        setupOnboardingPager();

    }

    @Override
    protected void onDestroy() {
        // Also disposes the purchase-update subscription that onStart adds to the same container.
        if (billingPresenter != null) billingPresenter.disposeAll();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Updates and errors are routed through the presenter's view into onPurchasesUpdated and
        // onQueryError, and the subscription is kept in the presenter's disposables.
        billingPresenter.getDisposables().add(rxBilling.observePurchaseUpdates().subscribe(
                billingPresenter.getView()::onPurchasesUpdated,
                billingPresenter.getView()::onQueryError));
        super.onStart();
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult result) {
        // Every purchase triggers loadSku with its token, but only the first product id of each
        // purchase is checked against the trial id. A match sets and saves premium, then opens the
        // main screen.
        if (!result.getPurchases().isEmpty()) {
            for (int i = 0; i < result.getPurchases().size(); i++) {
                billingPresenter.loadSku(result.getPurchases().get(i).getPurchaseToken());
                if (("sub_bt_after_month_trial_" + trialMonth).contains(result.getPurchases().get(i).getSkus().get(0))) {
                    App.getSettings2().setPremium(true);
                    App.getSettings2().save();
                    openMainAfterDelay(true);
                }
            }

        }
    }

    @Override
    public void onQueryError(Throwable t) {
        App.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * Without loaded product details, the user falls back to the main screen. Otherwise the sheet
     * is hidden before the purchase flow starts.
     */
    protected void purchaseSelectedSku() {
        if (selectedSku != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            billingPresenter.launchPurchase(selectedSku, this);
        } else {
            openMainAfterDelay(false);
        }
    }

    /**
     * Hides the sheet at once, then after 300 ms marks the tutorial completed, records the install
     * time, opens MainActivity and finishes. Unlike finishOnboarding, it never routes to the
     * billing screen. The event name carries the threshold, for example "bt_after_close_3".
     */
    protected void openMainAfterDelay(Boolean finishedByUser) {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        App.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getSettings2().setTutorialCompleted(true);
                App.getSettings2().save();
                App.getSettings2().setInstallTime(System.currentTimeMillis());
                App.getSettings2().save();
                startActivity(new Intent(TutorialActivity.this, MainActivity.class));
                finish();
                AnalyticsTracker.INSTANCE.logEvent(getBaseContext(), "bt_after_close_" + trialMonth);
            }
        }, 300);

    }
}
