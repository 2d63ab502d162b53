/*
 * Presenter that drives billing through a BillingRepository and reports results to a BillingView.
 * loadSubscriptions queries subscription SKU details, launchPurchase starts the billing flow for
 * one SKU, and loadSku acknowledges a purchase token; each adds its subscription to the shared
 * CompositeDisposable. createDisposables must run before any of these, since disposables is null
 * until then, and disposeAll cancels them all. After disposeAll a new createDisposables is needed,
 * because a disposed CompositeDisposable also disposes anything added later.
 */
package app.purchase;

import androidx.fragment.app.FragmentActivity;

import app.bluetooth.StringTable;
import app.providers.Providers;

import billing.BillingRepository;
import billing.PurchaseResult;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;

import java.util.List;

import schedulers.Scheduler;

import io.reactivex.disposables.CompositeDisposable;

public class BillingPresenter
{
    /**
     * Static, so the last launched SKU and activity are shared across all presenter instances and
     * outlive this one; launchPurchase sets them and loadSku only reads them for logging.
     */
    private static FragmentActivity selectedActivity;
    private static SkuDetails selectedSku;
    private CompositeDisposable disposables;
    private final BillingView view;

    public CompositeDisposable getDisposables()
    {
        return this.disposables;
    }

    public BillingView getView()
    {
        return view;
    }

    public interface BillingView
    {
        void onPurchaseLaunched();
        void onSkuError(Throwable throwable);
        void onPurchaseError(Throwable throwable);
        void onComplete();
        void onSubscriptionsLoaded(List<SkuDetails> products);
        void onPurchasesUpdated(PurchaseResult result);
        void onQueryError(Throwable throwable);
    }

    private final BillingRepository billing;

    public void loadSubscriptions(List<String> skuList) {

        // Queries run on Providers.currentProvider() and results arrive on
        // Scheduler.resultScheduler(); a query failure goes to onPurchaseError, not onQueryError.
        disposables.add(
                billing.querySkuDetails(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build())
                        .subscribeOn(Providers.currentProvider())
                        .observeOn(Scheduler.resultScheduler())
                        .subscribe(this.view::onSubscriptionsLoaded, this.view::onPurchaseError)
        );
    }

    public void loadSku(String sku) {
        // Logs the last launched SKU and activity, which may still be null, before acknowledging
        // the given purchase token.
        StringTable.LogTags.logPurchase(selectedSku, selectedActivity);
        // The sku argument is used as the purchase token, and with no subscribeOn or observeOn the
        // callbacks run on whatever thread the repository's completion signals on.
        disposables.add(
                billing.acknowledge(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(sku).build())
                        .subscribe(this.view::onComplete, this.view::onSkuError)
        );
    }

    public void launchPurchase(SkuDetails skuDetails, FragmentActivity fragmentActivity) {
        // A null SKU returns before anything is stored or launched, so the previous selection
        // stays.
        if (skuDetails == null) return;
        selectedSku = skuDetails;
        selectedActivity = fragmentActivity;

        BillingFlowParams.Builder launchedFlowBuilder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        // The user id goes to the builder as the obfuscated account id only when it is set.
        if (App.userId != null) {
            launchedFlowBuilder.setObfuscatedAccountId(App.userId);
        }
        BillingFlowParams params = launchedFlowBuilder.build();

        disposables.add(
                billing.launchBillingFlow(fragmentActivity, params)
                        .subscribeOn(Providers.currentProvider())
                        .observeOn(Scheduler.resultScheduler())
                        .subscribe(this.view::onPurchaseLaunched, this.view::onPurchaseError)
        );
    }

    public BillingPresenter(BillingView billingView, BillingRepository billingRepository) {
        this.view = billingView;
        this.billing = billingRepository;
    }

    public void createDisposables() {
        this.disposables = new CompositeDisposable();
    }

    public void disposeAll() {
        this.disposables.dispose();
    }
}
