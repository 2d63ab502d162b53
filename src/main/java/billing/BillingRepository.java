package billing;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The store as Rx streams. Each call connects first when needed; a store that cannot be reached
 * ends the call with an error, never a wait without end.
 */
public interface BillingRepository {
    Completable connect();

    void disconnect();

    /** Every result of a purchase flow, as the store reports it. */
    Flowable<PurchaseResult> observePurchaseUpdates();

    Single<List<SkuDetails>> querySkuDetails(SkuDetailsParams params);

    Completable launchBillingFlow(FragmentActivity activity, BillingFlowParams params);

    /** Owned purchases of the given type ("subs"). */
    Single<List<Purchase>> queryPurchases(String skuType);

    Completable acknowledge(AcknowledgePurchaseParams params);
}
