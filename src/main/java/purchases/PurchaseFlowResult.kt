package purchases

import errors.PurchaseError

/**
 * A purchase flow of [productId] that ended in [error].
 */
class PurchaseFlowResult(val productId: String, val error: PurchaseError)
