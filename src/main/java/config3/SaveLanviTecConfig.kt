/*
 * Writes the cross-promo etag every time, then replaces the stored body only when it differs, and
 * returns whether it did.
 */
package config3

import androidx.core.content.edit

internal class SaveLanviTecConfig(
    private val settings: ConfigSettings,
    private val etag: String?,
    private val lanviTecConfig: String?
) {
    operator fun invoke(): Boolean {
        var saved = false
        settings.prefs.edit {
            putString(LANVITEC_CONFIG_ETAG_KEY, etag)
        }
        // Example: when the stored and new bodies are equal, there is no second write and the
        // result is false.
        val current = settings.prefs.getString(LANVITEC_CONFIG_KEY, "").orEmpty()
        if (lanviTecConfig != current) {
            settings.prefs.edit(commit = true) {
                putString(LANVITEC_CONFIG_KEY, lanviTecConfig)
            }
            saved = true
        }
        return saved
    }
}
