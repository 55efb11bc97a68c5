package app.campaign2

import app.model.Campaign
import kotlin.jvm.internal.Ref

/**
 * Sets [weightedKey] once a campaign with a weight is seen.
 */
internal class WeightCheckFunction(
	private val weightedKey: Ref.BooleanRef,
) : Function1<Campaign, Unit> {
	override fun invoke(campaign: Campaign) {
		// Once true it stays true; later unweighted campaigns never clear it.
		weightedKey.element = weightedKey.element || campaign.weight != null
	}

}
