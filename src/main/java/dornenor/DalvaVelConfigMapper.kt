/*
 * Maps a nullable full-screen auction DTO to the domain auction config. Every missing field falls
 * back to off or zero, so a null receiver gives a disabled auction with no floors and the shared
 * NO_POUND. Only when a pound section is present is a DalvaVelPoundConfig built from it.
 */
package dornenor

import app.config2.FullScreenDalvaVelConfigDto
import com.lorrafen.ads.AdNetwork
import util.asBoolean

/**
 * The one config of no pounding, so that configs without pounding compare equal.
 */
internal val NO_POUND = DefaultPoundConfig()

/**
 * A full-screen format's pre-bid or post-bid section as an auction config; an absent section or
 * flag leaves the auction off. Price floor percents whose key is no number are dropped.
 */
fun FullScreenDalvaVelConfigDto?.toDalvaVelConfig(): DalvaVelConfig {
    val pound = this?.poundConfig
    // Floor keys are parsed as doubles and sorted by number, not by text: keys "10", "2.5" and "x"
    // give a map ordered 2.5 then 10, with x dropped.
    return BaseDalvaVelConfig(
        isEnabled = asBoolean(false, this?.isEnabled),
        isReuseEnabled = asBoolean(false, this?.isReuseEnabled),
        auctionTimeoutMillis = this?.auctionTimeoutMillis ?: 0L,
        minPrice = this?.minPrice ?: 0.0,
        priceFloorStep = this?.priceFloorStep ?: 0.0,
        priceFloorPercent = this?.priceFloorPercentMap.orEmpty()
            .mapNotNull { (key, value) -> key.toDoubleOrNull()?.let { it to value } }
            .toMap()
            .toSortedMap(),
        poundConfig = if (pound == null) {
            NO_POUND
        } else {
            // Network names go through AdNetwork.fromString and repeats collapse in the set; a
            // null or empty step list becomes the single step 0.0; mode is always PriceStep.
            DalvaVelPoundConfig(
                networks = pound.networks.orEmpty().map { AdNetwork.fromString(it) }.toSet(),
                steps = pound.steps?.takeIf { it.isNotEmpty() } ?: listOf(0.0),
                mode = PoundMode.PoundModeValue.PriceStep,
                isStopOnFill = asBoolean(false, pound.stopOnFill),
            )
        },
    )
}
