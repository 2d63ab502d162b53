/*
 * Drives BillingPresenter and SubscriptionPresenter against an in-memory BillingRepository that
 * answers at once, and whose query, launch and acknowledge calls error once fail is set. The test
 * views add a label to events for each callback, and each test compares the whole sequence, so
 * both order and count are checked. Before each test the io and main-thread schedulers become
 * trampolines, so every presenter call finishes on the test thread before the next line runs. The
 * last test checks SubscriptionHelper.hasPurchase on hand-built purchases.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import billing.BillingRepository;
import billing.PurchaseResult;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    private final Exception storeError = new IllegalStateException("store");
    private final List<String> events = new ArrayList<>();
    /**
     * Read on each store call, so setting it mid-test makes only the later calls fail.
     */
    private boolean fail;
    /**
     * Set before the fail check, so a failing acknowledge still records its token.
     */
    private String acknowledgedToken;

    /** A store that answers every call at once, or fails every call when fail is set. */
    private final BillingRepository store = new BillingRepository() {
        public Completable connect() { return Completable.complete(); }
        public void disconnect() { }
        public Flowable<PurchaseResult> observePurchaseUpdates() { return Flowable.never(); }
        public Single<List<SkuDetails>> querySkuDetails(SkuDetailsParams params) {
            // Echoes the first requested sku, so loading sub_bt_new2_year yields the event "skus
            // sub_bt_new2_year".
            return fail ? Single.error(storeError) : Single.just(Collections.singletonList(sku(params.getSkusList().get(0))));
        }
        public Completable launchBillingFlow(FragmentActivity activity, BillingFlowParams params) {
            return fail ? Completable.error(storeError) : Completable.complete();
        }
        public Single<List<Purchase>> queryPurchases(String skuType) {
            // Ignores skuType and always owns one sub_bt_new2_year purchase with token "token".
            return fail ? Single.error(storeError) : Single.just(Collections.singletonList(purchase("sub_bt_new2_year")));
        }
        public Completable acknowledge(AcknowledgePurchaseParams params) {
            acknowledgedToken = params.getPurchaseToken();
            return fail ? Completable.error(storeError) : Completable.complete();
        }
    };

    private final BillingPresenter.BillingView billingView = new BillingPresenter.BillingView() {
        public void onPurchaseLaunched() { events.add("launched"); }
        public void onSkuError(Throwable t) { events.add("skuError"); }
        public void onPurchaseError(Throwable t) { events.add("purchaseError"); }
        public void onComplete() { events.add("complete"); }
        public void onSubscriptionsLoaded(List<SkuDetails> products) { events.add("skus " + products.get(0).getSku()); }
        public void onPurchasesUpdated(PurchaseResult result) { }
        public void onQueryError(Throwable t) { }
    };

    private final SubscriptionPresenter.SubscriptionView subscriptionView = new SubscriptionPresenter.SubscriptionView() {
        public void onSkuError(Throwable t) { events.add("skuError"); }
        public void onComplete() { events.add("complete"); }
        public void onSubscriptionsLoaded(List<Purchase> owned) { events.add("owned " + owned.get(0).getSkus()); }
        public void onSubscriptionError(Throwable t) { events.add("subscriptionError"); }
    };

    private static SkuDetails sku(String id) {
        try {
            // Minimal JSON that SkuDetails accepts; 1990000 micros is the 1.99 USD in the price
            // field.
            return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"price\":\"$1.99\","
                    + "\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static Purchase purchase(String... skus) {
        try {
            // Builds productIds from the arguments, so ("a", "b") gives ["a","b"], with token
            // "token" and an empty signature.
            return new Purchase("{\"productIds\":[\"" + String.join("\",\"", skus) + "\"],\"purchaseToken\":\"token\"}", "");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void runRxAtOnce() {
        // Trampoline runs scheduled work inline on the calling thread, so results reach the views
        // before the asserts; the main-thread hook also covers Scheduler.resultScheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Restores the default schedulers so later test classes are not left on trampolines.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void billingPresenterDeliversStoreAnswersAndErrors() {
        BillingPresenter presenter = new BillingPresenter(billingView, store);
        presenter.createDisposables();
        presenter.loadSubscriptions(Collections.singletonList("sub_bt_new2_year"));
        // A launch with no sku adds no event: the expected list has no entry between the sku list
        // and "launched".
        presenter.launchPurchase(null, null);
        presenter.launchPurchase(sku("sub_bt_new2_year"), null);
        // loadSku reaches the store's acknowledge with this token, which the last assert checks.
        presenter.loadSku("token");
        // From here every query, launch and acknowledge fails, and these three calls account for
        // the last three expected entries.
        fail = true;
        presenter.loadSubscriptions(Collections.singletonList("sub_bt_new2_year"));
        presenter.launchPurchase(sku("sub_bt_new2_year"), null);
        presenter.loadSku("token");

        assertEquals(Arrays.asList("skus sub_bt_new2_year", "launched", "complete",
                "purchaseError", "purchaseError", "skuError"), events);
        assertEquals("token", acknowledgedToken);
    }

    @Test
    public void subscriptionPresenterDeliversOwnedPurchasesAndErrors() {
        SubscriptionPresenter presenter = new SubscriptionPresenter(subscriptionView, store);
        presenter.createDisposables();
        presenter.loadSubscriptions();
        presenter.loadProduct("token");
        // Each failing call maps to its own error callback: subscriptionError for the purchases
        // query and skuError for the product.
        fail = true;
        presenter.loadSubscriptions();
        presenter.loadProduct("token");

        assertEquals(Arrays.asList("owned [sub_bt_new2_year]", "complete", "subscriptionError", "skuError"), events);
    }

    @Test
    public void premiumComesFromTheFirstSkuOfAnOwnedPurchase() {
        // The first purchase holds sub_bt_new2_year only as its second sku, and the second holds
        // SUB_BT_NEW11_YEAR in upper case. hasPurchase is expected to match only the first sku and
        // to ignore case. So sub_bt_new2_year gives false, sub_bt_new11_year gives true, and an
        // empty list gives false.
        List<Purchase> owned = Arrays.asList(purchase("other_sku", "sub_bt_new2_year"), purchase("SUB_BT_NEW11_YEAR"));

        assertTrue(SubscriptionHelper.subscriptionSkus.contains("sub_bt_new2_year"));
        assertFalse(SubscriptionHelper.hasPurchase("sub_bt_new2_year", owned));
        assertTrue(SubscriptionHelper.hasPurchase("sub_bt_new11_year", owned));
        assertFalse(SubscriptionHelper.hasPurchase("sub_bt_new11_year", Collections.emptyList()));
    }
}
