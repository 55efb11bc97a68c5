/*
 * Converts a MelraNoType to its numeric code as a decimal string and back. Text that is not a
 * number, or that matches no code, reads as UNKNOWN.
 */
package app.semantics

import prefs.Preference

internal class MelraNoTypeSerializer : Preference.Converter<MelraNoType> {

    override fun deserialize(s: String): MelraNoType =
        s.toIntOrNull()
            ?.let { code -> MelraNoType.values().firstOrNull { it.code == code } }
            ?: MelraNoType.UNKNOWN

    override fun serialize(value: MelraNoType): String =
        value
            .code
            .toString()

}
