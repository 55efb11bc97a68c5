/*
 * Starts the Play Billing purchase flow for one product from a weakly held activity. executeOn
 * builds flow parameters from the stored product details and offer token, checks that the client
 * is ready, then calls launchBillingFlow on the main dispatcher. A client that is not ready, or
 * any response code other than OK, is thrown as a PurchaseError built from that code.
 */
package app.billing

import android.app.Activity
import errors.PurchaseError
import log.BillingLogs
import app.receivers.DispatcherHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import java.lang.ref.WeakReference
import kotlinx.coroutines.withContext

class PurchaseFlowAction(
    activity: Activity,
    private val productDetails: ProductDetails,
    private val offerToken: String,
) {
    private val activityRef = WeakReference(activity)

    suspend fun executeOn(
        client: BillingClient,
    ) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .apply {
                    // The offer token is attached only for non-INAPP products, and only when it is
                    // not blank.
                    if (productDetails.productType != BillingClient.ProductType.INAPP && offerToken.isNotBlank()) {
                        setOfferToken(offerToken)
                    }
                }
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // requireNotNull throws IllegalArgumentException if the activity was collected before this
        // call, ahead of the readiness check.
        val activity = requireNotNull(activityRef.get())
        BillingLogs.d { "[PurchaseFlowAction] subscribe, launch billing flow: productInfo($productDetails)" }
        if (client.isReady.not()) {
            BillingLogs.w { "[PurchaseFlowAction] billing client is not ready, abort launch billing flow" }
            throw PurchaseError.fromCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        }
        val billingResult = withContext(DispatcherHolder.main) {
            client.launchBillingFlow(activity, billingFlowParams)
        }
        BillingLogs.fine { "[PurchaseFlowAction] subscribe, billingResult($billingResult)" }
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw PurchaseError.fromCode(billingResult.responseCode)
        }
    }
}
