/*
 * Declares the billing module's calls beyond the purchase flow: registering product types, reading
 * product details and consuming purchases.
 */
package manager

import app.billing.PurchaseFlowApi
import com.lorrafen.billing.entity.ProductInfo

/**
 * The billing module's requests: products the game sells (id to BillingClient.ProductType),
 * their details, purchases and consumption. Each suspending request throws a PurchaseError when
 * the store refuses it.
 */
internal interface BillingManager : PurchaseFlowApi {
    /**
     * Adds to the types already known, without removing any.
     */
    fun addProducts(products: Map<String, String>)

    suspend fun getProducts(productIds: List<String>): List<ProductInfo>

    suspend fun consume(productId: String)
}
