/*
 * Fallback pound mode: a single 0.0 price step, no networks, PriceStep mode, and stop-on-fill off.
 */
package dornenor

import com.lorrafen.ads.AdNetwork

class DefaultPoundConfig : PoundMode {

    override val steps: List<Double> = listOf(0.0)

    override val networks: Set<AdNetwork> = emptySet()

    override val mode: PoundMode.PoundModeValue = PoundMode.PoundModeValue.PriceStep

    override val isStopOnFill: Boolean
        get() = false
}
