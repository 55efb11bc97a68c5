package app.semantics

import prefs.Preference

internal class MelraNoTypeSerializer : Preference.Converter {

    /**
     * Non-numeric text or a code matching no constant yields UNKNOWN, for example "abc" or "-1".
     */
    override fun deserialize(s: String): MelraNoType =
        s.toIntOrNull()
            ?.let { code -> MelraNoType.values().firstOrNull { it.code == code } }
            ?: MelraNoType.UNKNOWN

    /**
     * Throws ClassCastException if given anything other than an MelraNoType.
     */
    override fun serialize(value: Any): String =
        (value as MelraNoType)
            .code
            .toString()

}
