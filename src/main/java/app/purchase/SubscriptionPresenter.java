/*
 * Presenter that reads the user's subscription purchases and acknowledges purchases through a
 * BillingRepository, reporting to a SubscriptionView. Each call adds its subscription to the
 * CompositeDisposable, which exists only after createDisposables and is cancelled by disposeAll.
 */
package app.purchase;

import app.providers.Providers;

import billing.BillingRepository;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;

import java.util.List;

import schedulers.Scheduler;

import io.reactivex.disposables.CompositeDisposable;

public class SubscriptionPresenter
{
    private CompositeDisposable disposables;
    private final SubscriptionView view;

    public void loadProduct(String sku) {
        // The sku parameter becomes the purchase token; with no scheduler operators the callbacks
        // run on the thread the acknowledge completion uses.
        disposables.add(
                billing.acknowledge(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(sku).build())
                        .subscribe(this.view::onComplete, view::onSkuError)
        );
    }

    public void loadSubscriptions() {
        // Queries purchases of type subs on the provider scheduler and delivers the list or the
        // error on the result scheduler.
        disposables.add(
                billing.queryPurchases("subs")
                        .subscribeOn(Providers.currentProvider())
                        .observeOn(Scheduler.resultScheduler())
                        .subscribe(view::onSubscriptionsLoaded, view::onSubscriptionError)
        );
    }

    public interface SubscriptionView {
        void onSkuError(Throwable throwable);
        void onComplete();
        void onSubscriptionsLoaded(List<Purchase> productList);
        void onSubscriptionError(Throwable throwable);
    }

    private final BillingRepository billing;

    public SubscriptionPresenter(SubscriptionView subscriptionView, BillingRepository billingRepository) {
        this.view = subscriptionView;
        this.billing = billingRepository;
    }

    public void createDisposables() {
        this.disposables = new CompositeDisposable();
    }

    public void disposeAll() {
        this.disposables.dispose();
    }
}
