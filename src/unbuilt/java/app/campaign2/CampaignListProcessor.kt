/*
 * Keeps only campaigns the factory can find, removes duplicates, and drops unweighted or
 * non-positive entries once any kept campaign has a weight. A companion helper picks random order
 * when any campaign is weighted and consecutive order otherwise.
 */
package app.campaign2

import app.campaign.CampaignFactory
import app.model.Campaign
import app.order.CampaignOrder
import kotlin.jvm.internal.Ref

abstract class CampaignListProcessor<CampaignType : Campaign>(
	val source: CampaignFactory<CampaignType>,
) {
	companion object {
		@JvmStatic
		fun resolveOrderType(campaigns: ArrayList<Campaign>): CampaignOrder.OrderType {
			return if (campaigns.find { it.weight != null } != null) {
				CampaignOrder.OrderType.RANDOM
			} else {
				CampaignOrder.OrderType.CONSECUTIVE
			}
		}
	}

	fun filterWeighted(campaigns: List<Campaign>?): ArrayList<Campaign> {
		// Set by WeightCheckFunction while the sequence runs; it is read only after toList has
		// forced every element through onEach. A null list yields an empty result.
		val weightedKey = Ref.BooleanRef()
		val campaignQueue = campaigns?.let {
			it.asSequence()
				.filter { campaign -> source.find(campaign) != null }
				.onEach(WeightCheckFunction(weightedKey))
				.distinct().toList()
		} ?: emptyList()

		// Once any campaign carries a weight, only positively weighted campaigns are kept.
		return campaignQueue.filter { !weightedKey.element || (it.weight != null && it.weight!! > 0) }
			.let { ArrayList(it) }
	}
}
