package events

/**
 * An event of the billing module for Unity: the message's name and its parameters.
 */
open class PurchaseEvent(val name: String, val params: Map<String, Any?>)
