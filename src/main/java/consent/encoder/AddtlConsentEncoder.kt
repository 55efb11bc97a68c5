/*
 * Encodes a map of AGAP partner ids to consent as an Additional Consent string.
 */
package consent.encoder

/**
 * Writes the Additional Consent string of the AGAP partners.
 */
interface AddtlConsentEncoder {
    fun specVersion(): Int

    fun encode(consents: Map<Int, Boolean>): String
}

/**
 * Version 2 of the string: "2~", the ids of the partners with consent, then "~dv." and the ids of
 * the partners disclosed without it; ids ascending and joined by ".".
 */
class AddtlConsentEncoderImpl : AddtlConsentEncoder {
    override fun specVersion(): Int = 2

    override fun encode(consents: Map<Int, Boolean>): String {
        // For example, {5: true, 2: true, 9: false} gives 2~2.5~dv.9, and an empty map gives
        // 2~~dv.
        val (given, refused) = consents.entries.partition { it.value }
        return "2~" + given.map { it.key }.sorted().joinToString(".") +
            "~dv." + refused.map { it.key }.sorted().joinToString(".")
    }
}
