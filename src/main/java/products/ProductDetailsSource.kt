/*
 * Builds a query for a single product, using the type that [productType] gives for its id. It then
 * turns the store's callback into a suspending result or a thrown PurchaseError.
 */
package products

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import connection.BillingClientProvider
import errors.PurchaseError
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Asks the store for the details of one product, which a purchase flow needs.
 */
internal class ProductDetailsSource(
    private val billingClientProvider: BillingClientProvider,
    private val productType: (String) -> String,
) {
    /**
     * Throws a PurchaseError with the store's response code, or ITEM_UNAVAILABLE when the store
     * does not know the product.
     */
    suspend fun fetchDetails(productId: String): ProductDetails {
        // Each call takes the client from the provider.
        val client = billingClientProvider.getClient()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType(productId))
                        .build()
                )
            )
            .build()
        // The coroutine resumes once, from the store's callback, through one of three branches.
        // Cancelling the coroutine doesn't cancel the store's query.
        return suspendCancellableCoroutine { continuation ->
            client.queryProductDetailsAsync(params) { result, details ->
                when {
                    // A non-OK code wins over the list: the error carries that code even if
                    // details came back.
                    result.responseCode != BillingClient.BillingResponseCode.OK ->
                        continuation.resumeWithException(PurchaseError.fromCode(result.responseCode))
                    // Only this empty case maps to ITEM_UNAVAILABLE. Otherwise details[0] is
                    // returned, the one product that the query asked for.
                    details.isEmpty() ->
                        continuation.resumeWithException(PurchaseError.fromCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE))
                    else -> continuation.resume(details[0])
                }
            }
        }
    }
}
