package events

import com.android.billingclient.api.Purchase

/**
 * An event about one purchase, which goes to Unity in the purchases' list format.
 */
class PurchasedEvent(name: String, val purchase: Purchase) : PurchaseEvent(name, emptyMap())
