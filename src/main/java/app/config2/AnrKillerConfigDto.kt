/*
 * Gson-backed holder for ANR killer settings. Each JSON key fills a nullable property that stays
 * null when the key is absent. The millisecond timeout is a Long, and the other values are Int.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class AnrKillerConfigDto(
    @SerializedName(value = "enabled") val enabled: Int? = null,
    @SerializedName(value = "anr_block_timeout_ms") val anrBlockTimeoutMs: Long? = null,
    @SerializedName(value = "force_kill_limit") val forceKillLimit: Int? = null,
    @SerializedName(value = "app_restart") val appRestart: Int? = null,
    @SerializedName(value = "delay_mode") val delayMode: Int? = null,
) {
    override fun toString(): String {
        return "AnrKillerConfigDto(" +
                "enabled=$enabled, " +
                "anrBlockTimeoutMs=$anrBlockTimeoutMs, " +
                "forceKillLimit=$forceKillLimit, " +
                "appRestart=$appRestart, " +
                "delayMode=$delayMode)"
    }
}
