package com.lorrafen.billing.unity

import com.android.billingclient.api.BillingClient
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityParams
import com.lorrafen.unity.UnityReflection
import errors.PurchaseError
import events.FailureEvent
import events.PurchaseEvent
import events.PurchasedEvent
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.BillingLogs
import manager.BillingComponent
import manager.BillingManager
import message.EventMessage
import scope.BillingScope
import java.util.logging.Level

/**
 * Class for operating Billing module from Unity.
 */
@UnityCallable
@Suppress("unused")
object BillingPlugin {
    private const val TAG = "[Unity]"
    private const val ESUpdateTransactionsFinished = "ESUpdateTransactionsFinished"
    private const val ESBuyFailed = "ESBuyFailed"
    private const val ESProductsRequestFinished = "ESProductsRequestFinished"
    private const val ESProductsRequestFailed = "ESProductsRequestFailed"

    /**
     * Resolved on first use and fails if BillingComponent has not been initialized, so the methods
     * that use it must come after EasyStoreInit.
     */
    internal val billingManager: BillingManager by lazy { requireNotNull(BillingComponent.instance) }

    /**
     * Initialize component for operating with EasyStore(Android).
     *
     * Initialize methods required params:
     * - string: unity app key
     * - object: list of in-app products (optional)
     * - object: list of subscriptions (optional)
     *
     * Initialize methods optional params:
     * - bool: enable/disable logs (optional)
     *
     * @param params Used for transmitting params from Unity to Android.
     */
    @UnityCallable
    @JvmStatic
    fun EasyStoreInit(params: String) {
        val unityParams = UnityParams.parse(params, "couldn't parse init params")

        // Setup logs
        if (unityParams.has(LOGS)) {
            // Logs are changed only when the key is present; omitting it keeps whatever level was
            // set before.
            BillingLogs.level = if (unityParams.getBoolean(LOGS)) Level.ALL else Level.OFF
        }

        // When the activity is missing the code falls back to a component from an earlier init,
        // and returns silently if none exists, so Unity never gets purchase or event updates in
        // that case.
        val component = UnityReflection.getUnityActivity()?.let { activity ->
            BillingComponent.initialize(
                context = activity.applicationContext,
                appKey = unityParams.getString(APP_KEY),
                products = parseProducts(unityParams)
            )
        } ?: run {
            BillingLogs.e { "Could not init billing because UnityActivity doesn't exist" }
            // Falls back to a component initialized earlier, if any
            try {
                requireNotNull(BillingComponent.instance)
            } catch (e: Exception) {
                return
            }
        }

        // Subscribe Unity to purchase updates (a state flow runs in its collector's context, so it
        // takes no flowOn)
        component.session.store.purchases.asStateFlow()
            .onEach { purchases ->
                runCatching {
                    EventMessage(ESUpdateTransactionsFinished)
                        .apply { putPurchases(purchases) }
                        .send()
                }.onFailure { error ->
                    BillingLogs.e(error) { error.message ?: "" }
                }
            }
            .launchIn(BillingScope.scope)

        // Subscribe Unity to billing events
        component.session.events
            .flowOn(UnityDispatchers.single)
            .onEach { event ->
                runCatching {
                    eventToUnityMessage(event).send()
                }.onFailure { error ->
                    BillingLogs.e(error) { error.message ?: "" }
                }
            }
            .launchIn(BillingScope.scope)
    }

    /**
     * Adds in-app products and subscriptions to the billing manager.
     *
     * AddProducts methods params:
     * - object: list of in-app products
     * - object: list of subscriptions
     *
     * @param params Used for transmitting params from Unity to Android.
     */
    @UnityCallable
    @JvmStatic
    fun EasyStoreAddProducts(params: String) {
        val unityParams =
            UnityParams.parse(params, "couldn't parse addProducts params")

        billingManager.addProducts(parseProducts(unityParams))
    }

    /**
     * Requests product information.
     * Callbacks types: ESProductsRequestFinished or ESProductsRequestFailed
     *
     * getProductInfo methods params:
     * - string array: array with products IDs
     *
     * Response param calls from Android to Unity:
     * - products
     *
     * @param params Used for transmitting params from Unity to Android.
     */
    @UnityCallable
    @JvmStatic
    fun EasyStoreLoad(params: String) {
        val unityParams =
            UnityParams.parse(params, "couldn't parse getProductInfo params")

        // Lookup runs off the caller's thread. Both success and failure messages are sent on
        // UnityDispatchers.single, so Unity always gets exactly one reply per request.
        BillingScope.scope.launch {
            runCatching {
                val products = billingManager.getProducts(
                    productIds = unityParams.getStringArray(PRODUCT_IDS)
                )
                // Building the message inside runCatching means a failure to serialize products is
                // also reported as ESProductsRequestFailed.
                EventMessage(ESProductsRequestFinished).apply { putProducts(products) }
            }.onSuccess { message ->
                withContext(UnityDispatchers.single) {
                    message.send()
                }
            }.onFailure { error ->
                withContext(UnityDispatchers.single) {
                    eventToUnityMessage(
                        FailureEvent(
                            ESProductsRequestFailed,
                            PurchaseError.from(error)
                        )
                    ).send()
                }
            }
        }
    }

    /**
     * Buy methods params:
     * - string: product ID
     * - string: offer token (optional)
     *
     * If offer token is empty, the billing flow is launched without it.
     * Callbacks types: ESBuyFailed
     *
     * @param params Used for transmitting params from Unity to Android.
     */
    @UnityCallable
    @JvmStatic
    fun EasyStoreBuy(params: String) {
        val unityParams = UnityParams.parse(params, "couldn't parse buy params")

        val activity = UnityReflection.getUnityActivity() ?: run {
            BillingLogs.e { "Could not buy because UnityActivity doesn't exist" }
            return
        }

        // Both values are read before launching, so a missing key fails on the calling thread
        // rather than inside the coroutine.
        val offerToken = unityParams.getString(OFFER_TOKEN)
        val productId = unityParams.getString(PRODUCT_ID)

        BillingScope.scope.launch {
            runCatching {
                // A non-empty offer token goes to purchase(); an empty one goes to subscribe()
                // with only the product ID.
                if (offerToken.isNotEmpty()) {
                    BillingLogs.d { "$TAG launching billing flow with offer token" }
                    billingManager.purchase(
                        activity = activity,
                        productId = productId,
                        offerToken = offerToken
                    )
                } else {
                    BillingLogs.d { "$TAG launching billing flow" }
                    billingManager.subscribe(
                        activity = activity,
                        productId = productId
                    )
                }
            }.onFailure { error ->
                withContext(UnityDispatchers.single) {
                    EventMessage(ESBuyFailed).send()
                }
                BillingLogs.w { "$TAG error during purchase flow: ${error.stackTraceToString()}" }
            }
        }
    }

    /**
     * Consumes product.
     */
    @UnityCallable
    @JvmStatic
    fun EasyStoreConsume(params: String) {
        val unityParams =
            UnityParams.parse(params, "couldn't parse consume params")

        BillingScope.scope.launch {
            // Consume failures are swallowed with no log and no message to Unity.
            runCatching {
                billingManager.consume(
                    productId = unityParams.getString(PRODUCT_ID)
                )
            }
        }
    }

    /**
     * Returned directly to Unity as the version of this module.
     */
    @UnityCallable
    @JvmStatic
    fun GetModuleVersion(): String = "5.28.0-streamB"

    internal fun eventToUnityMessage(event: PurchaseEvent): UnityMessage {
        // Purchased events carry their purchase in the same list format as
        // ESUpdateTransactionsFinished; every other event forwards its own params.
        return if (event is PurchasedEvent) {
            EventMessage(event.name).apply { putPurchases(listOf(event.purchase)) }
        } else {
            EventMessage(event.name).put(event.params)
        }
    }

    private fun parseProducts(unityParams: UnityParams): Map<String, String> =
        (listOf(CONSUMABLE, NONCONSUMABLE).filter { unityParams.has(it) }
            .flatMap { unityParams.getStringArray(it) }.associateWith { BillingClient.ProductType.INAPP } +
                (listOf(SUBS).filter { unityParams.has(it) }
                    .flatMap { unityParams.getStringArray(it) }.associateWith { BillingClient.ProductType.SUBS }))

    private const val APP_KEY = "appKey"
    private const val LOGS = "logs"
    private const val PRODUCT_ID = "productId"
    private const val OFFER_TOKEN = "offerToken"
    private const val PRODUCTS = "products"
    private const val SUBS = "subs"
    private const val PURCHASES = "purchases"
    private const val CONSUMABLE = "consumable"
    private const val NONCONSUMABLE = "nonconsumable"
    private const val PRODUCT_IDS = "productIds"
}
