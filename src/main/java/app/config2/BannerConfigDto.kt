/*
 * Describes the banner section of a JSON config as Gson-mapped data classes. Each
 * @field:SerializedName ties a JSON key to a backing field, and every property is nullable with a
 * null default, so a key missing from the JSON leaves its field null. The top-level class holds
 * flags, lists and timings, and nests the mediator, Google CC protect and refresh-strategy classes
 * declared inside it. It also refers to BannerDalvaVelConfigDto and PriceCeilingDto, which are
 * declared outside it. The same BannerDalvaVelConfigDto type is parsed twice, once from "dalvavel"
 * and once from "prebid". The classes only hold data; no method here reads or combines the values.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * JSON key names differ from property names in places: "wait_dalvavel" fills shouldWaitDalvaVel,
 * "prebid" fills preDorneNor and "1st_init_delay_s" fills firstInitDelaySec. Config files must
 * therefore use the annotation strings, not the Kotlin names. retryStrategy and refreshStrategy
 * keep the order of their JSON arrays.
 */
data class BannerConfigDto(
    @field:SerializedName("enabled")        val isEnabled: Int?          = null,
    @field:SerializedName("placements")     val placements: Set<String>? = null,
    @field:SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
    @field:SerializedName("refresh_strategy")
    val refreshStrategy: List<RefreshRateDto>? = null,
    @field:SerializedName("wait_dalvavel")      val shouldWaitDalvaVel: Int? = null,
    @field:SerializedName("wait_mediator")     val waitMediator: Int?    = null,
    @field:SerializedName("needed_time")       val neededTimeSeconds: Long? = null,
    @field:SerializedName("mediator")          val mediatorConfig: MediatorConfigDto? = null,
    @field:SerializedName("dalvavel")           val dalvaVelConfig: BannerDalvaVelConfigDto? = null,
    @field:SerializedName("prebid")            val preDorneNor: BannerDalvaVelConfigDto?  = null,
    @field:SerializedName("thread_count_limit")val threadCountLimit: Int? = null,
    @field:SerializedName("auto_reuse")        val autoReuse: Int?       = null,
    @field:SerializedName("price_ceiling")     val priceCeiling: PriceCeilingDto?  = null,
    @field:SerializedName("google_cc_protect") val googleCcProtectConfig: GoogleCcProtectConfigDto? = null,
    @field:SerializedName("1st_init_delay_s")  val firstInitDelaySec: Int?       = null,
    )
{
    // ------------------------------------------------------------------
    // 1) Mediator
    // ------------------------------------------------------------------
    data class MediatorConfigDto(
        @field:SerializedName("enabled")            val isEnabled: Int?  = null,
        @field:SerializedName("network")            val network: String? = null,
        @field:SerializedName("tmax")               val timeout: Long?   = null,
        @field:SerializedName("adaptive")           val adaptive: Int?   = null,
        @field:SerializedName("custom_floor")       val customFloorConfig: CustomFloorConfigDto? = null,
        @field:SerializedName("mediator_step_percent") val mediatorStepPercent: Double? = null
    )

    // ------------------------------------------------------------------
    // 2) Google CC Protect
    // ------------------------------------------------------------------
    data class GoogleCcProtectConfigDto(
        @field:SerializedName("enabled")      var isEnabled: Int?    = null,
        @field:SerializedName("hide_zone")    var hideZone: HideZone? = null,
        @field:SerializedName("stop_click")   var stopClick: Int?    = null,
        @field:SerializedName("delay_click_ms") var delayClickTimeout: Int? = null
    )

    /**
     * Read from the "hide_zone" object. The enclosing GoogleCcProtectConfigDto declares its fields
     * as var, but these two are val, so after parsing only the hideZone reference can be swapped.
     */
    data class HideZone(
        @field:SerializedName("place")  val place: Int? = null,
        @field:SerializedName("zone")   val zone: Int?  = null
    )

    // ------------------------------------------------------------------
    // 3) Refresh Strategy
    // ------------------------------------------------------------------
    data class RefreshRateDto(
        @field:SerializedName("time_show")             val defaultTimeShowSeconds: Long? = null,
        @field:SerializedName("time_show_by_network")  val timeShowByNetworkSeconds: Map<String, Long>? = null,
        @field:SerializedName("precache_time")         val preCacheTimeSeconds: Long? = null,
        @field:SerializedName("switch_barrier")        val switchBarrier: Int? = null
    )
}
