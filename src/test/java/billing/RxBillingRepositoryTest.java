/*
 * Runs the real RxBillingRepository, built from the app context and the default BillingConfig,
 * with no store behind it. connect, querySkuDetails and acknowledge must each fail with a
 * BillingException whose responseCode is BILLING_UNAVAILABLE. queryPurchases must answer an empty
 * list instead.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.SkuDetailsParams;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import billingsetup.BillingClientParams;
import billingsetup.BillingConfig;
import io.reactivex.observers.TestObserver;

/** Play Billing has no store here and answers BILLING_UNAVAILABLE: every call ends, none waits. */
@RunWith(RobolectricTestRunner.class)
public class RxBillingRepositoryTest {

    private static void assertUnavailable(TestObserver<?> call) throws InterruptedException {
        // await returns false if the call has not ended within 30 seconds, so a call that hangs
        // fails here instead of stalling the run; 30 is well above BillingConfig's 10-second
        // connect timeout.
        assertTrue(call.await(30, TimeUnit.SECONDS));
        call.assertError(e -> e instanceof RxBillingRepository.BillingException
                && ((RxBillingRepository.BillingException) e).responseCode == BillingResponseCode.BILLING_UNAVAILABLE);
    }

    @Test
    public void storeUnavailableFailsStoreCallsAndOwnsNothing() throws InterruptedException {
        RxBillingRepository billing = new RxBillingRepository(new BillingClientParams(App.getAppContext(), new BillingConfig()));

        assertUnavailable(billing.connect().test());
        assertUnavailable(billing.querySkuDetails(SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList("sub_bt_new2_year")).setType("subs").build()).test());
        assertUnavailable(billing.acknowledge(AcknowledgePurchaseParams.newBuilder().setPurchaseToken("token").build()).test());
        // queryPurchases turns the failure into an empty list; blockingGet throws a timeout error
        // if no answer comes within 5 seconds.
        assertEquals(Collections.emptyList(), billing.queryPurchases("subs").timeout(5, TimeUnit.SECONDS).blockingGet());
    }
}
