/*
 * Creates one BillingClient when the provider is built and connects it only when asked. The client
 * comes from the class that the billing.store system property names, made by reflection, or else
 * from the Play Billing builder with pending one-time purchases on. getClient runs under a mutex,
 * so concurrent callers start at most one connection.
 */
package connection

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import errors.PurchaseError
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import log.BillingLogs
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Hands out the Play Billing client, connected to the store. Where no Play Store is present, the
 * system property billing.store names a stand-in for it: a BillingClient with a constructor of
 * (Context, PurchasesUpdatedListener, Map of the product types that the game added, by id).
 */
internal class BillingClientProvider(
    context: Context,
    listener: PurchasesUpdatedListener,
    productTypes: Map<String, String>,
) {
    /**
     * A named class must be a BillingClient with exactly this constructor. Otherwise
     * Class.forName, getConstructor or the cast throws, and the provider cannot be built.
     */
    private val client: BillingClient = System.getProperty(STORE_PROPERTY)
        ?.let { store ->
            Class.forName(store)
                .getConstructor(Context::class.java, PurchasesUpdatedListener::class.java, Map::class.java)
                .newInstance(context, listener, productTypes) as BillingClient
        }
        ?: BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

    private val mutex = Mutex()

    /**
     * The client, after connecting it if it is not connected; throws a PurchaseError when the
     * store refuses the connection.
     */
    suspend fun getClient(): BillingClient = mutex.withLock {
        // Checked inside the lock, so a caller that waited behind a connecting one skips connect.
        if (!client.isReady) connect()
        client
    }

    private suspend fun connect() = suspendCancellableCoroutine { continuation ->
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // A result that arrives after the waiting coroutine was cancelled is dropped
                // instead of resuming a finished continuation.
                if (!continuation.isActive) return
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(Unit)
                } else {
                    // Any code other than OK becomes a PurchaseError thrown from getClient;
                    // withLock still releases the mutex.
                    continuation.resumeWithException(PurchaseError.fromCode(result.responseCode))
                }
            }

            override fun onBillingServiceDisconnected() {
                // Nothing reconnects here; a later getClient connects again only if isReady then
                // reports false.
                BillingLogs.w { "[BillingClientProvider] store disconnected" }
            }
        })
    }

    private companion object {
        const val STORE_PROPERTY = "billing.store"
    }
}
