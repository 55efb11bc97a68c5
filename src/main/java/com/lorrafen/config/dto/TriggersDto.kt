/*
 * Holds the JSON shape of a trigger configuration so that Gson can read it into immutable Kotlin
 * objects. TriggersDto is the root and wraps a TriggersConfigDto, which in turn holds a
 * ModuleTriggersConfigDto of per-format threshold lists and a free-form map of product triggers.
 * No logic runs here, so any checks on values must happen wherever these objects are read.
 */
package com.lorrafen.config.dto

import com.google.gson.annotations.SerializedName

/**
 * The enabled flag arrives as a JSON number, not a boolean, and Gson fails on a value like "true".
 * Every property has a null default, so when JSON is missing a key, or a whole object, the
 * property reads as null and callers must allow for that.
 */
data class TriggersDto(
    @SerializedName("enabled")
    val enabled: Int? = null,
    @SerializedName("p_conf_id")
    val pConfigId: String? = null,
    @SerializedName("config")
    val config: TriggersConfigDto? = null
) {
    /**
     * These two properties have no SerializedName, so Gson matches the JSON keys "moduleTriggers"
     * and "productTriggers" to the property names as written, unless the Gson instance sets a
     * naming policy. Renaming either property therefore changes the expected JSON. With default
     * Gson settings, the untyped product trigger lists come back as Double for numbers, String for
     * text, and maps or lists for nested JSON.
     */
    data class TriggersConfigDto(
        val moduleTriggers: ModuleTriggersConfigDto,
        val productTriggers: Map<String, List<Any>>? = null
    )

    /**
     * Each metric repeats for banner, interstitial and rewarded, with optional _ns, _all or _l
     * suffixes on the JSON key. The Kotlin property names do not always follow the keys
     * (m_ban_timeout becomes bannerLoadTime, m_eng_source becomes attributionBy), so the
     * SerializedName strings alone fix the mapping. Impression, nofill, timeout and day lists are
     * Int, so a fractional JSON value such as 2.5 makes Gson parsing fail, while revenue and cpm
     * lists accept decimals.
     */
    data class ModuleTriggersConfigDto(
        @SerializedName("m_ban_imp")
        val bannerImpression: List<Int>? = null,
        @SerializedName("m_int_imp")
        val interstitialImpression: List<Int>? = null,
        @SerializedName("m_rew_imp")
        val rewardedImpression: List<Int>? = null,
        @SerializedName("m_ban_imp_ns")
        val bannerImpressionNs: List<Int>? = null,
        @SerializedName("m_int_imp_ns")
        val interstitialImpressionNs: List<Int>? = null,
        @SerializedName("m_rew_imp_ns")
        val rewardedImpressionNs: List<Int>? = null,
        @SerializedName("m_ban_imp_all")
        val bannerImpressionAll: List<Int>? = null,
        @SerializedName("m_int_imp_all")
        val interstitialImpressionAll: List<Int>? = null,
        @SerializedName("m_rew_imp_all")
        val rewardedImpressionAll: List<Int>? = null,
        @SerializedName("m_ban_nofill")
        val bannerNoFill: List<Int>? = null,
        @SerializedName("m_int_nofill")
        val interstitialNoFill: List<Int>? = null,
        @SerializedName("m_rew_nofill")
        val rewardedNoFill: List<Int>? = null,
        @SerializedName("m_ban_nofill_ns")
        val bannerNoFillNs: List<Int>? = null,
        @SerializedName("m_int_nofill_ns")
        val interstitialNoFillNs: List<Int>? = null,
        @SerializedName("m_rew_nofill_ns")
        val rewardedNoFillNs: List<Int>? = null,
        @SerializedName("m_ban_nofill_all")
        val bannerNoFillAll: List<Int>? = null,
        @SerializedName("m_int_nofill_all")
        val interstitialNoFillAll: List<Int>? = null,
        @SerializedName("m_rew_nofill_all")
        val rewardedNoFillAll: List<Int>? = null,
        @SerializedName("m_ban_rev")
        val bannerRevenue: List<Double>? = null,
        @SerializedName("m_int_rev")
        val interstitialRevenue: List<Double>? = null,
        @SerializedName("m_rew_rev")
        val rewardedRevenue: List<Double>? = null,
        @SerializedName("m_ban_rev_ns")
        val bannerRevenueNs: List<Double>? = null,
        @SerializedName("m_int_rev_ns")
        val interstitialRevenueNs: List<Double>? = null,
        @SerializedName("m_rew_rev_ns")
        val rewardedRevenueNs: List<Double>? = null,
        @SerializedName("m_ban_rev_l")
        val bannerRevenueLast: List<Double>? = null,
        @SerializedName("m_int_rev_l")
        val interstitialRevenueLast: List<Double>? = null,
        @SerializedName("m_rew_rev_l")
        val rewardedRevenueLast: List<Double>? = null,
        @SerializedName("m_ban_rev_l_ns")
        val bannerRevenueLastNs: List<Double>? = null,
        @SerializedName("m_int_rev_l_ns")
        val interstitialRevenueLastNs: List<Double>? = null,
        @SerializedName("m_rew_rev_l_ns")
        val rewardedRevenueLastNs: List<Double>? = null,
        @SerializedName("m_ban_rev_all")
        val bannerRevenueAll: List<Double>? = null,
        @SerializedName("m_int_rev_all")
        val interstitialRevenueAll: List<Double>? = null,
        @SerializedName("m_rew_rev_all")
        val rewardedRevenueAll: List<Double>? = null,
        @SerializedName("m_ban_timeout")
        val bannerLoadTime: List<Int>? = null,
        @SerializedName("m_int_timeout")
        val interstitialLoadTime: List<Int>? = null,
        @SerializedName("m_rew_timeout")
        val rewardedLoadTime: List<Int>? = null,
        @SerializedName("m_ban_cpm")
        val bannerCpm: List<Double>? = null,
        @SerializedName("m_int_cpm")
        val interstitialCpm: List<Double>? = null,
        @SerializedName("m_rew_cpm")
        val rewardedCpm: List<Double>? = null,
        @SerializedName("m_ban_cpm_ns")
        val bannerCpmNs: List<Double>? = null,
        @SerializedName("m_int_cpm_ns")
        val interstitialCpmNs: List<Double>? = null,
        @SerializedName("m_rew_cpm_ns")
        val rewardedCpmNs: List<Double>? = null,
        @SerializedName("m_day_n")
        val day: List<Int>? = null,
        @SerializedName("m_eng_source")
        val attributionBy: List<String>? = null
    )
}
