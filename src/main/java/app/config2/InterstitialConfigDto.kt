/*
 * Describes interstitial ad settings read by Gson, with nested DTOs for game data, mediator and
 * force-close options and references to other DTOs for the remaining sections. The dalvavel and
 * prebid keys share one type, FullScreenDalvaVelConfigDto. Most properties are nullable with null
 * defaults. ForceCloseDto alone requires isEnabled and overrides equality.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class InterstitialConfigDto(
    @SerializedName("enabled")
    val isEnabled: Int? = null,
    @SerializedName("placements")
    val placements: Set<String>? = null,
    @SerializedName("inter_delay")
    val interDelaySeconds: Long? = null,
    @SerializedName("retry_strategy")
    val retryStrategy: List<Long>? = null,
    @SerializedName("show_without_connection")
    val shouldShowWithoutConnection: Int? = null,
    @SerializedName("wait_dalvavel")
    val shouldWaitDalvaVel: Int? = null,
    @SerializedName("wait_mediator")
    val waitMediator: Int? = null,
    @SerializedName("game_data")
    val gameDataConfig: GameDataConfigDto? = null,
    @SerializedName("action_delay")
    val userActionDelay: Int? = null,
    @SerializedName("mediator")
    val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("dalvavel")
    val dalvaVelConfig: FullScreenDalvaVelConfigDto? = null,
    @SerializedName("prebid")
    val preDorneNor: FullScreenDalvaVelConfigDto? = null,
    @SerializedName("cross_promo")
    val lanviTecConfig: InterstitialLanviTecConfigDto? = null,
    @SerializedName("thread_count_limit")
    val threadCountLimit: Int? = null,
    @SerializedName("price_ceiling")
    val priceCeiling: PriceCeilingDto? = null,
    @SerializedName("force_close")
    val interForceClose: ForceCloseDto? = null,
    @SerializedName("inter_ml_enabled")
    val interMlEnabled: Int? = null,
    @SerializedName("1st_init_delay_s")
    val firstInitDelaySec: Int? = null
) {
    /**
     * Nested under game_data; both fields are optional.
     */
    data class GameDataConfigDto(
        @SerializedName("level_attempt")
        val levelAttempt: Int? = null,
        @SerializedName("first_placements")
        val firstPlacements: Set<String>? = null
    )

    /**
     * Read from the mediator key; tmax maps to timeout, and custom_floor nests a
     * CustomFloorConfigDto.
     */
    data class MediatorConfigDto(
        @SerializedName("enabled")
        val isEnabled: Int? = null,
        @SerializedName("network")
        val network: String? = null,
        @SerializedName("tmax")
        val timeout: Long? = null,
        @SerializedName("custom_floor")
        val customFloorConfig: CustomFloorConfigDto? = null,
        @SerializedName("ad_destroy")
        val adDestroy: Int? = null,
        @SerializedName("mediator_step_percent")
        val mediatorStepPercent: Double? = null
    )

    /**
     * Unlike the other DTOs, isEnabled is a non-null Byte with no default, so code building this
     * directly must supply it.
     */
    data class ForceCloseDto(
        @SerializedName("enabled")
        val isEnabled: Byte,
        @SerializedName("timeout_sec")
        val timeoutSec: Byte? = null,
        // Not read from the config, so it stays null.
        @Transient
        val networks: Array<String>? = null,
        @SerializedName("ad_sources")
        val adSources: Array<String>? = null,
        @SerializedName("crids")
        val creativeId: Array<String>? = null
    ) {
        // Arrays are compared by content.
        override fun equals(other: Any?): Boolean {
            // The same reference short-circuits to true.
            if (this === other) return true
            // Comparing runtime classes rejects null and any other type, so the cast below cannot
            // fail.
            if (javaClass != other?.javaClass) return false
            other as ForceCloseDto
            // The transient networks array takes no part in equality.
            if (isEnabled != other.isEnabled) return false
            if (timeoutSec != other.timeoutSec) return false
            // Two null arrays count as equal; a null and a non-null array do not.
            if (adSources != null) {
                if (other.adSources == null) return false
                if (!adSources.contentEquals(other.adSources)) return false
            } else if (other.adSources != null) return false
            if (creativeId != null) {
                if (other.creativeId == null) return false
                if (!creativeId.contentEquals(other.creativeId)) return false
            } else if (other.creativeId != null) return false
            return true
        }

        /**
         * Folds each field with a 31 multiplier, null fields adding 0 and arrays hashed by
         * content; for isEnabled 1, timeoutSec 5 and all arrays null the steps give 1, 36, 1116,
         * 34596, 1072476.
         */
        override fun hashCode(): Int {
            var result = isEnabled.toInt()
            result = 31 * result + (timeoutSec?.toInt() ?: 0)
            result = 31 * result + (networks?.contentHashCode() ?: 0)
            result = 31 * result + (adSources?.contentHashCode() ?: 0)
            result = 31 * result + (creativeId?.contentHashCode() ?: 0)
            return result
        }
    }
}
