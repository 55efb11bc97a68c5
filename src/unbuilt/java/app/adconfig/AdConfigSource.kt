/*
 * Turns an optional price-ceiling DTO into a PriceCeilingConfig whose ceilings are keyed by
 * integers in ascending order.
 */
package app.adconfig

import app.config.mediation.PriceCeilingConfig
import app.config2.PriceCeilingDto
import util.asBoolean

interface AdConfigSource {
    companion object {
        @JvmStatic
        fun parseCaps(caps: PriceCeilingDto?, disableCaps: Boolean): PriceCeilingConfig {
            // A true disableCaps turns caps off whatever the DTO's enabled flag says.
            val capsEnabled = disableCaps.not() && asBoolean(false, caps?.enabled)
            // Keys that are not integer strings and null values are dropped, so {"10", "2", "x"}
            // keeps 2 then 10; a null DTO gives an empty map.
            val capsTreeMap = caps?.priceCeiling?.mapNotNull { entry ->
                val key = entry.key?.toIntOrNull()
                val value = entry.value
                if (key != null && value != null) {
                    key to value
                } else null
            }?.toMap()?.toSortedMap() ?: sortedMapOf()
            return PriceCeilingConfig(capsEnabled, priceCeiling = capsTreeMap)
        }
    }
}
