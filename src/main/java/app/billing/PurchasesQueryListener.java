/*
 * Callback that receives a billing result and an untyped list answering a purchases query.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesQueryListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List list);
}
