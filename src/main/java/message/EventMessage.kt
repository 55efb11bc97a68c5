/*
 * Adds billing data to a Unity message. Gson serialises purchases with PurchaseSerializer for
 * Purchase and all its subtypes, and each product's original JSON string is parsed back into an
 * object.
 */
package message

import com.android.billingclient.api.Purchase
import com.google.gson.GsonBuilder
import com.lorrafen.billing.entity.ProductInfo
import com.lorrafen.billing.entity.PurchaseSerializer
import com.lorrafen.unity.UnityMessage
import org.json.JSONArray
import org.json.JSONObject

/**
 * A billing message to Unity: purchases as their store JSON and signature, products as their
 * ProductInfo JSON.
 */
class EventMessage(name: String) : UnityMessage(name) {

    /**
     * Gson writes the array as a JSON string, which is then parsed into org.json's JSONArray, so
     * the message holds org.json values.
     */
    fun putPurchases(purchases: List<Purchase>): UnityMessage =
        put(PURCHASES, JSONArray(gson.toJson(purchases.toTypedArray())))

    fun putProducts(products: List<ProductInfo>): UnityMessage =
        put(PRODUCTS, JSONArray(products.map { JSONObject(it.originalJson) }))

    /**
     * Puts each entry in the map's iteration order, and returns this message so calls can chain.
     */
    fun put(params: Map<String, Any?>): UnityMessage = apply {
        params.forEach { (key, value) -> put(key, value) }
    }

    private companion object {
        const val PURCHASES = "purchases"
        const val PRODUCTS = "products"
        val gson = GsonBuilder().registerTypeHierarchyAdapter(Purchase::class.java, PurchaseSerializer()).create()
    }
}
