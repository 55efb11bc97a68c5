/*
 * Wraps a Play Billing purchase built from its JSON and signature. It adds a mutable auto-renew
 * flag and a product type read from the JSON. Equality and hashing use only products, order id,
 * package name and purchase token, so autoRenewing and productType do not affect them.
 */
package billing

import androidx.core.util.ObjectsCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.json.JSONException

class TypedPurchase @Throws(JSONException::class) constructor(
    json:String,
    signature:String,
    var autoRenewing:Boolean
): Purchase(json,signature) {
    /**
     * SUBS when the raw JSON text contains "autoRenewing" anywhere, matched case-sensitively;
     * otherwise INAPP.
     */
    val productType =
        if(json.contains("autoRenewing",false)) BillingClient.ProductType.SUBS
        else BillingClient.ProductType.INAPP

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val purchase = other as TypedPurchase
        return products == purchase.products && orderId == purchase.orderId
                && packageName == purchase.packageName && purchaseToken == purchase.purchaseToken
    }

    override fun hashCode(): Int {
        return ObjectsCompat.hash(super.getProducts(), super.getOrderId(),super.getPackageName(),super.getPurchaseToken())
    }
}
