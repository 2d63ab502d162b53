/*
 * Holds the context and BillingConfig a billing repository needs, and builds its Play Billing
 * client on request.
 */
package billingsetup;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/** What a billing repository needs to build its Play Billing client. */
public class BillingClientParams {
    private final Context context;
    private final BillingConfig config;

    public BillingClientParams(Context context, BillingConfig config) {
        this.context = context;
        this.config = config;
    }

    public BillingConfig getConfig() {
        return config;
    }

    public BillingClient createClient(PurchasesUpdatedListener listener) {
        // Every call builds a fresh, unconnected client wired to the given listener, with pending
        // purchases enabled.
        return BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
    }
}
