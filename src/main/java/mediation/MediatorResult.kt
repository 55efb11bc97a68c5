package mediation

import adprice.Price
import interstitial.Interstitial

/**
 * What a mediator load gave: an ad with its price, or an error.
 */
sealed class MediatorResult {

    abstract val mediatorData: MediatorData?

    class Success(val ad: Interstitial, override val mediatorData: MediatorData?, val price: Price) : MediatorResult() {
        override fun toString(): String = "Success(${ad.impressionData.network}, ${price.value})"
    }

    class Error(val message: String, override val mediatorData: MediatorData? = null) : MediatorResult() {
        override fun toString(): String = "Error($message)"
    }
}
