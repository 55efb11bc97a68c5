/*
 * Holds a mediator load's outcome. Both cases may carry the mediation's MediatorData, which an
 * Error leaves null by default.
 */
package mediation

import adprice.Price
import com.lorrafen.ads.Ad

/**
 * What a mediator load gave: an ad with its price, or an error.
 */
sealed class MediatorResult<out A : Ad> {

    abstract val mediatorData: MediatorData?

    class Success<A : Ad>(val ad: A, override val mediatorData: MediatorData?, val price: Price) : MediatorResult<A>() {
        // Prints only the network and the price's value, not the whole ad.
        override fun toString(): String = "Success(${ad.impressionData.network}, ${price.value})"
    }

    class Error(val message: String, override val mediatorData: MediatorData? = null) : MediatorResult<Nothing>() {
        override fun toString(): String = "Error($message)"
    }
}
