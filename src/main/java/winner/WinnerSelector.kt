/*
 * Compares the pre-bid ad with the mediator's ad, when the mediator succeeded, by impression
 * revenue.
 */
package winner

import com.lorrafen.ads.Ad
import java.util.logging.Level
import log.LogSettings
import mediation.MediatorResult

/**
 * Picks a load cycle's ad: the pre-bid winner or the mediator's ad, whichever pays more (the
 * pre-bid winner on a tie); a failure when neither is there.
 */
class WinnerSelector<A : Ad>(
    private val currentAd: () -> A?,
    private val logger: LogSettings,
) {

    fun select(bid: A?, result: MediatorResult<A>?): Result<A> {
        val mediatorAd = (result as? MediatorResult.Success)?.ad
        // maxByOrNull keeps the first maximum, so a tie goes to the bid: bid 0.5 against mediator
        // 0.5 gives the bid, while mediator 0.7 wins.
        val winner = listOfNotNull(bid, mediatorAd).maxByOrNull { it.impressionData.revenue }
        logger.log(Level.FINE) {
            "Winner of pre-bid ${bid?.impressionData} and mediator $result: ${winner?.impressionData} (cached: ${currentAd()?.impressionData})"
        }
        return if (winner != null) {
            Result.success(winner)
        } else {
            // The failure carries the mediator's error message, else "No fill".
            Result.failure(IllegalStateException((result as? MediatorResult.Error)?.message ?: "No fill"))
        }
    }
}
