package billing

/**
 * Each outcome carries its response code and purchase list; List<*> accepts any element type.
 */
sealed class PurchaseResult(private val responseCode: Int, private val purchaseList: List<*>) {
    abstract val code: Int
    abstract val purchases: List<*>

    data class Success(override val code: Int, override val purchases: List<*>) : PurchaseResult(code, purchases)

    data class Canceled(override val code: Int, override val purchases: List<*>) : PurchaseResult(code, purchases)

    data class Failed(override val code: Int, override val purchases: List<*>) : PurchaseResult(code, purchases)
}
