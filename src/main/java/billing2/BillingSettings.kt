/*
 * Stores billing state in shared preferences: the current purchase list and a history set of
 * TypedPurchase, both as Gson JSON. Each later value written to the public purchases flow is
 * saved, then merged into the history, in BillingScope.scope. The history keeps every parsed
 * purchase it has seen. It carries a true autoRenewing flag forward when an equal purchase arrives
 * again. productTypes maps product ids to types, with subscription as the fallback.
 */
package billing2

import android.annotation.SuppressLint
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONException
import billing.TypedPurchase
import log.BillingLogs
import app.sharedprefs.openPreferences
import scope.BillingScope

internal class BillingSettings(application: Application) {

    /**
     * The types of the products that the game added, by id.
     */
    val productTypes = mutableMapOf<String, String>()

    /**
     * The custom adapters let Gson read and write Purchase and TypedPurchase for both stored
     * values.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Purchase::class.java, PurchaseSerializer())
        .registerTypeAdapter(TypedPurchase::class.java, PurchaseInfoSerializer())
        .create()

    private val prefs = openPreferences(application, "jK72NxXfzQJD3NNR")

    /**
     * Both flows are filled from storage during construction. A missing key gives an empty list or
     * set.
     */
    val purchases = MutableStateFlow(readPurchases())
    private val historyFlow = MutableStateFlow(readHistory())

    /**
     * Setting purchases to a value equal to the current one emits nothing, because StateFlow skips
     * equal values, so nothing is saved then. For each value, saving runs before syncing.
     */
    init {
        // drop(1) skips the value read from storage, so only later purchase updates are saved and
        // merged into the history.
        purchases
            .asStateFlow()
            .drop(1)
            .onEach(::savePurchases)
            .onEach(::syncHistory)
            .launchIn(BillingScope.scope)
    }

    private fun readPurchases(): List<Purchase> =
        prefs.getString("HwS19UnvPMNUvqtF", null)
            ?.let { json ->
                gson.fromJson<List<Purchase>>(json, object : TypeToken<List<Purchase>>() {}.type)
            } ?: emptyList()

    private fun readHistory(): Set<TypedPurchase> =
        prefs.getString("CwdA49LYqH8sR8kS", null)
            ?.let { json ->
                gson.fromJson<HashSet<TypedPurchase>>(json, object : TypeToken<HashSet<TypedPurchase>>() {}.type)
            } ?: mutableSetOf()

    /**
     * Product ids that the game did not add fall back to the subscription type.
     */
    fun getProductType(productId: String): String =
        productTypes[productId] ?: BillingClient.SkuType.SUBS

    private fun savePurchases(purchases: List<Purchase>) {
        prefs.edit()
            .putString("HwS19UnvPMNUvqtF", gson.toJson(purchases, object : TypeToken<List<Purchase>>() {}.type))
            .apply()
    }

    /**
     * Unlike savePurchases, which uses apply, the history is written with commit, which blocks
     * until it is stored. historyFlow is updated first, so the next sync merges into the new set.
     */
    @SuppressLint("ApplySharedPref")
    private suspend fun saveHistory(history: Set<TypedPurchase>) {
        historyFlow.value = history

        prefs.edit()
            .putString("CwdA49LYqH8sR8kS", gson.toJson(history))
            .commit()

        BillingLogs.logger.fine("Settings. Saved history $history")
    }

    private suspend fun syncHistory(updatedPurchases: List<Purchase>) {
        // Any failure while syncing is swallowed
        runCatching {
            BillingLogs.logger.fine("Settings. Syncing history with update $updatedPurchases")

            // Try to parse update
            val syncedPurchases = updatedPurchases
                .map { purchase ->
                    try {
                        // Each purchase from the update starts with autoRenewing false, and one
                        // whose JSON fails to parse is skipped.
                        TypedPurchase(purchase.originalJson, purchase.signature, false)
                    } catch (e: JSONException) {
                        null
                    }
                }
                .filterNotNull()

            // An update with no parsable purchase, including an empty list, leaves the history
            // untouched. This return exits syncHistory itself, because runCatching is inline.
            if (syncedPurchases.isEmpty()) return

            val history = mutableSetOf<TypedPurchase>()
            history.addAll(historyFlow.value)

            for (purchase in syncedPurchases) {
                // If we already have this purchase, keep its flag
                val oldPurchaseIndex = history.indexOf(purchase)
                // Example: history {A with autoRenewing true, B} and update [A, C] give {A true,
                // B, C}; the new A takes true and replaces the old one. Entries missing from the
                // update are never removed here.
                if (oldPurchaseIndex >= 0) {
                    val oldPurchase = history.elementAt(oldPurchaseIndex)
                    if (oldPurchase.autoRenewing) {
                        purchase.autoRenewing = true
                    }
                    history.remove(oldPurchase)
                }
                // Add synced version to the history
                history.add(purchase)
            }

            // Apply updated list everywhere
            saveHistory(history)
        }
    }
}
