/*
 * Data class giving a pound mode from explicit networks, price steps, mode and stop-on-fill flag.
 * toString labels the flag stopOnFill.
 */
package dornenor

import com.lorrafen.ads.AdNetwork

data class DalvaVelPoundConfig(
    override val networks: Set<AdNetwork>,
    override val steps: List<Double>,
    override val mode: PoundMode.PoundModeValue,
    override val isStopOnFill: Boolean
) : PoundMode {

    override fun toString(): String =
        "DalvaVelPoundConfigImpl(networks=$networks, steps=$steps, mode=$mode, stopOnFill=$isStopOnFill)"
}
