package dornenor

import com.lorrafen.ads.AdNetwork

/**
 * Info about PPP mode
 */
interface PoundMode {

    /**
     * Networks to use this particular mode for
     */
    val networks: Set<AdNetwork>

    /**
     * Mode of this config
     */
    val mode: PoundModeValue

    /**
     * Steps info, as a list of prices
     */
    val steps: List<Double>

    /**
     * If enabled, we should stop the auction on the first fill
     */
    val isStopOnFill: Boolean

    /**
     * Pound mode values.
     */
    enum class PoundModeValue {
        /**
         * The only mode, so any mode check always sees PriceStep.
         */
        PriceStep
    }
}
