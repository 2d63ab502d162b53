/*
 * Models a billing outcome as one of three data classes, each holding a response code and a
 * purchase list.
 */
package billing

import com.android.billingclient.api.Purchase

/**
 * Each outcome carries its response code and purchase list.
 */
sealed class PurchaseResult(private val responseCode: Int, private val purchaseList: List<Purchase>) {
    /**
     * Each subclass overrides these with its constructor properties and also passes the same
     * values to the private base fields.
     */
    abstract val code: Int
    abstract val purchases: List<Purchase>

    /**
     * Data class equality compares both code and purchases.
     */
    data class Success(override val code: Int, override val purchases: List<Purchase>) : PurchaseResult(code, purchases)

    data class Canceled(override val code: Int, override val purchases: List<Purchase>) : PurchaseResult(code, purchases)

    data class Failed(override val code: Int, override val purchases: List<Purchase>) : PurchaseResult(code, purchases)
}
