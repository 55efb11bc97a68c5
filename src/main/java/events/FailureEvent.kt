package events

import errors.PurchaseError

/**
 * A failed request, reported with the error's response code and message.
 */
class FailureEvent(name: String, val error: PurchaseError) :
    PurchaseEvent(name, mapOf("code" to error.code, "message" to error.message))
