/*
 * Holds the billing client, the stored purchases and the failure flow, and is the client's
 * purchase update listener. Successful updates are handled on BillingScope, where paid purchases
 * are merged into the store and acknowledged. Refused updates become a failure result naming the
 * product launched last. restore reads both product types from the store and replaces the stored
 * list as a whole.
 */
package manager

import android.app.Application
import billing2.BillingSettings
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import connection.BillingClientProvider
import errors.PurchaseError
import events.FailureEvent
import events.PurchaseEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import log.BillingLogs
import purchases.PurchaseFlowResult
import scope.BillingScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The app's session with the store: the client, the purchase store that Unity follows, and the
 * events of failed purchase flows. It receives the store's purchase updates, keeps what is paid
 * and acknowledges it.
 */
internal class BillingSession(application: Application) : PurchasesUpdatedListener {
    val store = BillingSettings(application)
    /**
     * Replays nothing: results posted with no collector are lost, and tryEmit drops one when 16
     * are already waiting.
     */
    val results = MutableSharedFlow<PurchaseFlowResult>(extraBufferCapacity = 16)
    /**
     * Each failed flow becomes an ESBuyFailed failure event that carries its error.
     */
    val events: Flow<PurchaseEvent> = results.map { FailureEvent(BUY_FAILED, it.error) }
    /**
     * Given this session as listener, so the client's purchase updates reach onPurchasesUpdated.
     */
    val clientProvider = BillingClientProvider(application, this, store.productTypes)

    /**
     * The product of the purchase flow launched last, which a failed update names.
     */
    @Volatile
    var productId = ""

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingResponseCode.OK) {
            // The store's callback cannot suspend, so the work moves to a coroutine on
            // BillingScope.
            BillingScope.scope.launch { receive(purchases.orEmpty()) }
        } else {
            val error = PurchaseError.fromCode(result.responseCode)
            BillingLogs.w { "[BillingSession] purchase of $productId ended: ${error.message}" }
            // Names whatever productId holds at the time of the update, as purchase or subscribe
            // set it last.
            results.tryEmit(PurchaseFlowResult(productId, error))
        }
    }

    /**
     * Replaces the stored purchases with those that the store says the user owns.
     */
    suspend fun restore() {
        val client = clientProvider.getClient()
        // INAPP is queried before SUBS, and pending and other non-purchased states are left out. A
        // refused query throws before the store is touched.
        val owned = listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)
            .flatMap { type -> queryPurchases(client, type) }
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // Replaces the whole list, dropping any stored purchase that the store no longer reports.
        store.purchases.value = owned
        acknowledge(client, owned)
    }

    private suspend fun receive(purchases: List<Purchase>) {
        val paid = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // Stored [A, B] and paid [B2], where B2 has B's token, give [A, B2]: a purchase with the
        // same token is replaced, not doubled.
        store.purchases.update { stored ->
            stored.filterNot { old -> paid.any { it.purchaseToken == old.purchaseToken } } + paid
        }
        acknowledge(clientProvider.getClient(), paid)
    }

    private fun acknowledge(client: BillingClient, purchases: List<Purchase>) {
        // Only unacknowledged purchases are sent; each call is not awaited, and its result is only
        // logged.
        purchases.filterNot { it.isAcknowledged }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client.acknowledgePurchase(params) { result ->
                BillingLogs.d { "[BillingSession] acknowledged ${purchase.products}: ${result.responseCode}" }
            }
        }
    }

    /**
     * Suspends until the store answers, and throws PurchaseError when it refuses.
     */
    private suspend fun queryPurchases(client: BillingClient, type: String): List<Purchase> =
        suspendCancellableCoroutine { continuation ->
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                if (result.responseCode == BillingResponseCode.OK) {
                    continuation.resume(purchases)
                } else {
                    continuation.resumeWithException(PurchaseError.fromCode(result.responseCode))
                }
            }
        }

    private companion object {
        const val BUY_FAILED = "ESBuyFailed"
    }
}
