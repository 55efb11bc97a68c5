/*
 * Keeps a weighted random pool of the campaigns that pass every filter and picks one at a time.
 * Callers must call rebuild before select, because until then select returns null. Each rebuild
 * replaces the pool and clears the current pick.
 */
package campaign

import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

import kotlin.random.Random

import filter.SelectorFilter

import model.Campaign

import lanvitec.LanviTecModule

internal class CampaignSelector<CampaignType : Campaign>(
    val name: String,
    val filters: Set<SelectorFilter>
) {
    private val random = Random(System.currentTimeMillis())

    private var randomMap: WeightedRandomMap<CampaignType>? = null
    private val current = AtomicReference<CampaignType?>(null)

    /**
     * A null campaign never matches, and with an empty filter set any non-null campaign matches.
     */
    fun matches(campaign: CampaignType?): Boolean =
        campaign?.let { campaignInfo ->
            filters.all { it(campaignInfo) }
        } ?: false

    fun rebuild(campaigns: List<CampaignType>) {
        val map = WeightedRandomMap<CampaignType>(random)
        campaigns
            .asSequence()
            .filter { campaignInfo ->
                filters.all { it(campaignInfo) }
            }
            .forEach { map.add(it.weight, it) }
        randomMap = map
        // Clearing the pick here keeps the stored campaign from referring to the previous pool.
        current.set(null)

        LanviTecModule.log(Level.FINE) { "$name random map: $randomMap" }
    }

    /**
     * Picks a campaign by weight, null when none passed the filters, and keeps it as the current
     * one.
     */
    fun select(): CampaignType? = randomMap?.pickRandom().also { current.set(it) }
}
