/*
 * Builds post-bid mediator settings from optional config DTOs, falling back to defaults where a
 * value is missing or invalid. createMediatorSettings gathers networks, reuse, cache, price,
 * threshold, floor map and pound mode in one MediatorSettings. To do so it calls getFloorValue and
 * the companion's parsePriceFloors and createDalvaVelConfig. Each of those three accepts a null
 * config.
 */
package app.mediation.dalvavel

import adlog.LoggerHolder
import bid.BaseBidConfig
import dornenor.MediatorSettings
import dornenor.NoPoundConfig
import dornenor.PoundMode
import dornenor.DalvaVelPoundConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediatorAdNetwork
import configdto.MediatorPostBidConfigDto
import configdto.PostBidConfigDto
import configutil.ValueUtils
import java.util.SortedMap
import java.util.logging.Level

/**
 * Shared post-bid settings; always reports post-bid enabled with the DALVAVEL provider, whatever
 * the subclass.
 */
abstract class BaseDalvaVelConfig(
    type: AdType,
    timeoutMillis: Long,
    priceFloorValue: Double,
    val defaultPriceFloor: Double,
) : BaseBidConfig(type, timeoutMillis, priceFloorValue) {

    override val isDalvaVelEnabled: Boolean = true

    override val bidMode: AdProvider = AdProvider.DALVAVEL

    fun getFloorValue(config : PostBidConfigDto?) : Double {
        // With a null config, ValueUtils.coerceValue receives null, 0.0 and defaultPriceFloor as
        // the default value.
        return ValueUtils.coerceValue(config?.priceFloorStep, 0.0, defaultValue = defaultPriceFloor)
    }

    fun createMediatorSettings(
        config: MediatorPostBidConfigDto?,
        stats: Map<String, Any>,
        network: MediatorAdNetwork,
    ): MediatorSettings {
        // Reuse needs both the network's support and a true reuseEnabled, with
        // ValueUtils.toBoolean getting false as its first argument; the threshold reuses
        // getFloorValue.
        return MediatorSettings(
            enabledNetworks = getEnabledNetworks(config, stats),
            reuseEnabled = network.isReuseSupported() && ValueUtils.toBoolean(false, config?.reuseEnabled),
            cache = getCacheConfig(config),
            price = getPriceConfig(config),
            threshold = getFloorValue(config),
            priceFloors = parsePriceFloors(config),
            poundMode = createDalvaVelConfig(config, network)
        )
    }

    companion object {

        fun createDalvaVelConfig(config : PostBidConfigDto?, network: MediatorAdNetwork) : PoundMode {
            // Networks without pound support get NoPoundConfig and skip all pound parsing.
            if (!network.isPoundSupported()) return NoPoundConfig()
            val poundConfig = config?.pound

            // A missing pound config gives an empty set, and duplicate names collapse into one
            // entry.
            val poundNetworks: Set<AdNetwork> =
                poundConfig?.networks.orEmpty().map {
                    // Pound network names get "_dalvavel" appended before lookup, e.g. "x" becomes
                    // "x_dalvavel".
                    AdNetwork.fromString(it.plus("_dalvavel"))
                }.toSet()

            // An absent or empty steps list falls back to PriceFloorDefaults.defaultFloors, a
            // single 0.0 step.
            val steps: List<Double> = poundConfig?.steps.orEmpty().takeIf { it.isNotEmpty() }
                ?: PriceFloorDefaults.defaultFloors
            // The mode is found by comparing each entry's value with the config's mode; if no
            // entry matches, PriceFloorDefaults.defaultStepMode is used.
            val mode : PoundMode.StepMode =
                PoundMode.StepMode.entries.find { it.value == poundConfig?.mode }
                    ?: PriceFloorDefaults.defaultStepMode
            return DalvaVelPoundConfig(
                enabledNetworks = poundNetworks,
                steps = steps,
                stepMode = mode,
                dalvaVelMode = ValueUtils.toBoolean(false, poundConfig?.stopOnFill)
            )
        }

        fun parsePriceFloors(config: PostBidConfigDto?): SortedMap<Double, Double> {
            // Any invalid entry makes the whole map fall back to an empty one
            return runCatching {
                // Example: {"0.5": 10.0, "0.1": 5.0} becomes {0.1=5.0, 0.5=10.0}. A key of "-1", a
                // non-numeric key or a value of 0.0 throws, so the result is empty. Keys such as
                // "1" and "1.0" parse to the same Double, and mapKeys keeps only the later entry.
                config?.priceFloorPercentMap
                    ?.mapKeys { (key, value) ->
                        val parseDouble = key.toDouble()
                        if (parseDouble < 0.0 || value <= 0.0) {
                            throw IllegalArgumentException("$parseDouble < 0 || $value <= 0")
                        }
                        parseDouble
                    }
                    ?.toSortedMap()
                    ?: sortedMapOf()
            }.onFailure {
                // Failure is only logged; the caller still gets an empty sorted map.
                LoggerHolder.log(Level.WARNING, "invalid price_floor_p config", it)
            }.getOrDefault(sortedMapOf())
        }
    }
}
