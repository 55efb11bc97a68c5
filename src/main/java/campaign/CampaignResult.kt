/*
 * Outcome holding either a successful campaign value or a failure with a text reason.
 */
package campaign

import model.Campaign

internal sealed class CampaignResult<out T : Campaign> {
    internal data class Success<out T : Campaign>(val campaignInfo: T) : CampaignResult<T>()
    internal class Failure(val reason: String) : CampaignResult<Campaign>()
}
