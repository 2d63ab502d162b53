/*
 * Turns Play Billing callbacks into Rx streams behind the BillingRepository interface. Every
 * query, launch and acknowledge defers to connection(), which creates the client lazily and either
 * reuses a ready client or joins one cached startConnection attempt. Purchase results reach the
 * client listener, publish, and are pushed into a processor that observePurchaseUpdates exposes.
 * The client and the pending connection are shared state, guarded by synchronized methods, and
 * disconnect drops both so the next call starts over.
 */
package billing;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import billingsetup.BillingClientParams;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.PublishProcessor;

/**
 * BillingRepository over Play Billing. One client per repository; its connection is started once
 * and shared by the calls that wait for it. A store answer other than OK ends the call with a
 * {@link BillingException} carrying the response code.
 */
public class RxBillingRepository implements BillingRepository {
    private final BillingClientParams params;
    /**
     * A hot processor with no replay: a purchase result that arrives while nobody subscribes is
     * lost.
     */
    private final PublishProcessor<PurchaseResult> updates = PublishProcessor.create();
    private BillingClient client;
    private Single<BillingClient> connecting;

    public RxBillingRepository(BillingClientParams params) {
        this.params = params;
    }

    /** A store answer other than OK. */
    public static final class BillingException extends RuntimeException {
        public final int responseCode;

        public BillingException(BillingResult result) {
            super("Billing response " + result.getResponseCode() + ": " + result.getDebugMessage());
            this.responseCode = result.getResponseCode();
        }
    }

    private static boolean isOk(BillingResult result) {
        return result.getResponseCode() == BillingResponseCode.OK;
    }

    private void publish(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        // A null purchase list becomes an empty one, so subscribers never see null.
        List<Purchase> list = purchases == null ? Collections.<Purchase>emptyList() : purchases;
        // For example, USER_CANCELED becomes Canceled, while OK becomes Success and every other
        // code becomes Failed, each keeping the raw code.
        if (code == BillingResponseCode.OK) {
            updates.onNext(new PurchaseResult.Success(code, list));
        } else if (code == BillingResponseCode.USER_CANCELED) {
            updates.onNext(new PurchaseResult.Canceled(code, list));
        } else {
            updates.onNext(new PurchaseResult.Failed(code, list));
        }
    }

    /** The client once it is connected: at once when it is ready, else after one shared start. */
    private synchronized Single<BillingClient> connection() {
        // Created on first use, and again after disconnect has cleared it.
        if (client == null) {
            client = params.createClient(this::publish);
        }
        final BillingClient current = client;
        if (current.isReady()) {
            return Single.just(current);
        }
        // cache() makes every caller that arrives while the start is pending share one
        // startConnection call and its result.
        if (connecting == null) {
            connecting = Single.<BillingClient>create(emitter -> current.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (isOk(result)) {
                        emitter.onSuccess(current);
                    } else {
                        // tryOnError is used because a later callback, such as a disconnect after
                        // success, finds the emitter finished and is dropped instead of raising an
                        // undeliverable error.
                        emitter.tryOnError(new BillingException(result));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    emitter.tryOnError(new BillingException(BillingResult.newBuilder()
                            .setResponseCode(BillingResponseCode.SERVICE_DISCONNECTED).build()));
                }
            }))
                    .timeout(params.getConfig().getConnectTimeoutSeconds(), TimeUnit.SECONDS)
                    .doFinally(this::connectionSettled)
                    .cache();
        }
        return connecting;
    }

    private synchronized void connectionSettled() {
        connecting = null;
    }

    @Override
    public Completable connect() {
        // defer postpones connection() to subscription time, so an unsubscribed Completable starts
        // nothing.
        return Single.defer(this::connection).ignoreElement();
    }

    @Override
    public synchronized void disconnect() {
        if (client != null) {
            client.endConnection();
            client = null;
        }
        // Subscribers already holding the old pending Single keep it. Only later calls start
        // afresh.
        connecting = null;
    }

    @Override
    public Flowable<PurchaseResult> observePurchaseUpdates() {
        // Buffers without bound for subscribers that request slowly, since the processor itself
        // cannot be held back.
        return updates.onBackpressureBuffer();
    }

    @Override
    public Single<List<SkuDetails>> querySkuDetails(SkuDetailsParams skuParams) {
        return Single.defer(this::connection).flatMap(c -> Single.<List<SkuDetails>>create(emitter ->
                c.querySkuDetailsAsync(skuParams, (result, details) -> {
                    if (isOk(result)) {
                        emitter.onSuccess(details == null ? Collections.<SkuDetails>emptyList() : details);
                    } else {
                        emitter.tryOnError(new BillingException(result));
                    }
                })));
    }

    @Override
    public Completable launchBillingFlow(FragmentActivity activity, BillingFlowParams flowParams) {
        return Single.defer(this::connection).flatMapCompletable(c -> {
            // Play Billing returns this result synchronously. Completion only means the flow
            // opened, and the purchase outcome arrives later through publish and the updates
            // stream.
            BillingResult result = c.launchBillingFlow(activity, flowParams);
            return isOk(result) ? Completable.complete() : Completable.error(new BillingException(result));
        });
    }

    /**
     * Where the device has no store (BILLING_UNAVAILABLE at connection), nothing is owned: the
     * list is empty, so the user is free. Other failures end with an error.
     */
    @Override
    public Single<List<Purchase>> queryPurchases(String skuType) {
        return Single.defer(this::connection).flatMap(c -> Single.<List<Purchase>>create(emitter ->
                c.queryPurchasesAsync(skuType, (result, purchases) -> {
                    if (isOk(result)) {
                        emitter.onSuccess(purchases == null ? Collections.<Purchase>emptyList() : purchases);
                    } else {
                        emitter.tryOnError(new BillingException(result));
                    }
                })))
                .onErrorResumeNext(e -> e instanceof BillingException
                        && ((BillingException) e).responseCode == BillingResponseCode.BILLING_UNAVAILABLE
                        ? Single.just(Collections.<Purchase>emptyList()) : Single.error(e));
    }

    @Override
    public Completable acknowledge(AcknowledgePurchaseParams ackParams) {
        // Completes only on an OK acknowledgement. Any other code fails with BillingException.
        return Single.defer(this::connection).flatMapCompletable(c -> Completable.create(emitter ->
                c.acknowledgePurchase(ackParams, result -> {
                    if (isOk(result)) {
                        emitter.onComplete();
                    } else {
                        emitter.tryOnError(new BillingException(result));
                    }
                })));
    }
}
