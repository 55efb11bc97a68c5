/*
 * Holds the rate prompt's settings as plain values. The companion fills them from the DTO, and the
 * button texts are read through accessors.
 */
package app.config

import app.config2.RateConfigDto

/**
 * The rate prompt's settings: the rate section of the remote config, with defaults for what it
 * leaves out.
 */
data class AdPartnerItem(
    val isEnabled: Boolean,
    val start: Int,
    val interval: Int,
    val viewLimit: Int,
    val version: Int,
    val title: String,
    val message: String,
    private val ok: String,
    private val cancel: String,
) {
    fun positiveText(): String = ok

    fun negativeText(): String = cancel

    companion object {
        /**
         * Every null field takes its default. enabled counts as on unless its value is 0, so null
         * or 1 gives true and 0 gives false.
         */
        fun from(dto: RateConfigDto) = AdPartnerItem(
            isEnabled = (dto.enabled ?: 1) != 0,
            start = dto.start ?: 3,
            interval = dto.interval ?: 5,
            viewLimit = dto.limit ?: 3,
            version = dto.version ?: 1,
            title = dto.title ?: "Enjoying the game?",
            message = dto.message ?: "Rate it in the store: it takes a moment and helps a lot.",
            ok = dto.ok ?: "Rate",
            cancel = dto.cancel ?: "Later",
        )
    }
}
