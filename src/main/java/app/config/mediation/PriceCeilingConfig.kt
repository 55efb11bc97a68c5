/*
 * Holds an enabled flag and a price ceiling map, with equality and hashing over both values rather
 * than object identity.
 */
package app.config.mediation

import java.util.TreeMap

internal class PriceCeilingConfig (
    val isEnabled: Boolean,
    val priceCeiling : TreeMap<Double, *>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceCeilingConfig) return false

        if (isEnabled != other.isEnabled) return false
        // TreeMap equality compares entries, so two configs built with the same mappings in any
        // insertion order are equal.
        if (priceCeiling != other.priceCeiling) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + priceCeiling.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceCeilingConfigImpl(isEnabled=$isEnabled, priceCeiling=$priceCeiling)"
    }

}
