/*
 * Starts a billing purchase flow for one product. It first resolves ProductDetails, then builds a
 * PurchaseFlowAction and runs it on the client from billingClientProvider. Failures are never
 * thrown to the caller: each is logged and emitted to the shared resultFlow, keyed by product id.
 * Only coroutine cancellation escapes.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import products.ProductDetailsSource
import kotlinx.coroutines.flow.MutableSharedFlow
import connection.BillingClientProvider
import purchases.PurchaseFlowResult
import errors.PurchaseError
import log.BillingLogs
import java.util.logging.Level
import kotlin.coroutines.cancellation.CancellationException

/**
 * Implementation of [PurchaseFlowApi].
 *
 * Error handling: any exception from [ProductDetailsSource.fetchDetails],
 * [BillingClientProvider.getClient] or [PurchaseFlowAction.executeOn] is caught and re-emitted
 * to [resultFlow] as a [PurchaseFlowResult] carrying a [PurchaseError].
 */
internal class PurchaseFlowApiImpl(
    private val billingClientProvider: BillingClientProvider,
    private val productDetailsSource: ProductDetailsSource,
    private val resultFlow: MutableSharedFlow<PurchaseFlowResult>
) : PurchaseFlowApi {

    /**
     * Returns null only after logging the failure and emitting the mapped PurchaseError, so
     * callers can just return on null without reporting it again.
     */
    private suspend fun fetchProductDetails(productId: String): ProductDetails? {
        return try {
            productDetailsSource.fetchDetails(productId)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine stops the flow instead of being
            // reported to resultFlow as a purchase error.
            throw e
        } catch (e: Throwable) {
            BillingLogs.log(Level.SEVERE) { "[PurchaseFlowApi] launchFlow error: $e" }
            resultFlow.emit(PurchaseFlowResult(productId, PurchaseError.from(e)))
            null
        }
    }

    override suspend fun purchase(activity: Activity, productId: String, offerToken: String) {
        val productDetails = fetchProductDetails(productId) ?: return

        BillingLogs.log(Level.CONFIG) { "[PurchaseFlowApi] launchFlow: productInfo($productDetails)" }

        launchPurchaseFlow(activity, productDetails, offerToken)
    }

    override suspend fun subscribe(activity: Activity, productId: String) {
        val productDetails = fetchProductDetails(productId) ?: return

        BillingLogs.log(Level.CONFIG) { "[PurchaseFlowApi] launchFlow: productInfo($productDetails)" }

        // Takes the first subscription offer's token; a null offer list or null token becomes an
        // empty token.
        val offerToken = productDetails.subscriptionOfferDetails
            ?.get(0)?.offerToken
            ?: ""
        launchPurchaseFlow(activity, productDetails, offerToken)
    }

    suspend fun launchPurchaseFlow(
        activity: Activity, productDetails: ProductDetails, offerToken: String
    ) {
        try {
            val action = PurchaseFlowAction(activity, productDetails, offerToken)
            val provider = billingClientProvider
            // The client is obtained inside the same try as executeOn, so a failure from getClient
            // reaches resultFlow the same way.
            val client = provider.getClient()
            action.executeOn(client)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            BillingLogs.log(Level.SEVERE) { "[PurchaseFlowApi] launchFlow error: $e" }
            resultFlow.emit(PurchaseFlowResult(productDetails.productId, PurchaseError.from(e)))
        }
    }
}
