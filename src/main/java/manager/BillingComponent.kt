/*
 * Runs the billing module as one process-wide instance, created by initialize, which also starts
 * restoring the user's purchases in the background. Product reads, purchases, subscriptions and
 * consumption all go through one BillingSession, which owns the client, the product type map and
 * the purchase store. Purchases and subscriptions pass to PurchaseFlowApiImpl, while the store's
 * updates come back through the session's listener. Stored purchases therefore change in the
 * session, apart from consume. Refusals from the store surface as PurchaseError.
 */
package manager

import android.app.Activity
import android.app.Application
import android.content.Context
import app.billing.PurchaseFlowApiImpl
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.SkuDetailsParams
import com.lorrafen.billing.entity.ProductInfo
import errors.PurchaseError
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import log.BillingLogs
import products.ProductDetailsSource
import scope.BillingScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The billing module, set up once by [initialize]: it restores the user's purchases from the store
 * and serves the requests of [BillingManager] over the [session].
 */
internal class BillingComponent private constructor(val session: BillingSession) : BillingManager {

    /**
     * Shares the session's client, its product type lookup and its result flow, so failed flows
     * reach the session's events.
     */
    private val purchaseFlow = PurchaseFlowApiImpl(
        session.clientProvider,
        ProductDetailsSource(session.clientProvider, session.store::getProductType),
        session.results
    )

    override fun addProducts(products: Map<String, String>) {
        // Adds to or replaces entries in the session's product type map, which the client provider
        // was also given.
        session.store.productTypes.putAll(products)
    }

    /**
     * The details of the products that the store knows; ids that it does not know are left out.
     */
    override suspend fun getProducts(productIds: List<String>): List<ProductInfo> {
        val client = session.clientProvider.getClient()
        // Asks once per product type: ids "gems" and "vip" typed inapp and subs give two queries,
        // whose results are joined in the order the types first appear. An empty list makes no
        // query and gives an empty result.
        return productIds.groupBy(session.store::getProductType).flatMap { (type, ids) ->
            suspendCancellableCoroutine { continuation ->
                client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(type).setSkusList(ids).build()) { result, details ->
                    if (result.responseCode == BillingResponseCode.OK) {
                        continuation.resume(details.orEmpty().map { ProductInfo(it.originalJson) })
                    } else {
                        // One refused query fails the whole call, dropping results already read.
                        continuation.resumeWithException(PurchaseError.fromCode(result.responseCode))
                    }
                }
            }
        }
    }

    override suspend fun purchase(activity: Activity, productId: String, offerToken: String) {
        // Set before the flow starts, so a failed update that the session receives names this
        // product.
        session.productId = productId
        purchaseFlow.purchase(activity, productId, offerToken)
    }

    override suspend fun subscribe(activity: Activity, productId: String) {
        session.productId = productId
        purchaseFlow.subscribe(activity, productId)
    }

    /**
     * Consumes the stored purchase of [productId], which then leaves the store.
     */
    override suspend fun consume(productId: String) {
        // The first stored purchase that lists the product is used; if none is stored,
        // ITEM_NOT_OWNED is thrown without a store call.
        val purchase = session.store.purchases.value.firstOrNull { productId in it.products }
            ?: throw PurchaseError.fromCode(BillingResponseCode.ITEM_NOT_OWNED)
        val client = session.clientProvider.getClient()
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = suspendCancellableCoroutine { continuation ->
            client.consumeAsync(params) { result, _ -> continuation.resume(result) }
        }
        if (result.responseCode != BillingResponseCode.OK) throw PurchaseError.fromCode(result.responseCode)
        // Removed by token, and only after the store confirms, so other purchases stay.
        session.store.purchases.update { stored -> stored.filterNot { it.purchaseToken == purchase.purchaseToken } }
    }

    companion object {
        @Volatile
        var instance: BillingComponent? = null
            private set

        /**
         * Sets the module up on the first call, and adds [products] (id to product type) on each.
         */
        @Synchronized
        fun initialize(context: Context, appKey: String, products: Map<String, String>): BillingComponent {
            // The null check runs inside the synchronized call, so two first calls make one
            // instance. The application context is kept, not the caller's context.
            val component = instance ?: BillingComponent(BillingSession(context.applicationContext as Application)).also {
                BillingLogs.d { "[BillingComponent] init for $appKey" }
                instance = it
                BillingScope.scope.launch {
                    try {
                        // Runs on BillingScope without blocking initialize; a refused restore is
                        // logged and the store keeps its current purchases.
                        it.session.restore()
                    } catch (e: PurchaseError) {
                        BillingLogs.w { "[BillingComponent] purchases not restored: ${e.message}" }
                    }
                }
            }
            // Runs on every call, so products can be added after the first one.
            component.addProducts(products)
            return component
        }
    }
}
