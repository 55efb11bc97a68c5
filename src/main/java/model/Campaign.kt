/*
 * Exposes a CampaignData through read-only accessors. The two subclasses differ only by type, and
 * both are LanviTecEvents. Every getter reads [data] on each call.
 */
package model

import campaign.LanviTecEvent
import placement.CampaignType

/**
 * A cross-promo campaign of the config, as the campaign factories make it of its DTO.
 */
sealed class Campaign(val data: CampaignData) {
    val id: String get() = data.id

    val weight: Int get() = data.weight

    val type: CampaignType get() = data.campaignType

    fun clickUrl(): String = data.clickUrl

    fun impressionUrl(): String = data.impressionUrl

    /**
     * The promoted app, by its package name.
     */
    fun appName(): String = data.appPackageName
}

/**
 * A campaign of the config's interstitial placement.
 */
class InterstitialCampaign(data: CampaignData) : Campaign(data), LanviTecEvent

/**
 * A campaign of the config's rewarded placement.
 */
class RewardedCampaign(data: CampaignData) : Campaign(data), LanviTecEvent
