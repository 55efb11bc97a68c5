/*
 * Passes each attempt result downstream and tells the caller whether to keep collecting.
 */
package app.belrinex

import com.lorrafen.ads.Ad
import app.dalvavel.AttemptResult
import app.dalvavel.AttemptResult.SuccessResult
import dornenor.PoundMode
import kotlinx.coroutines.flow.FlowCollector

class AuctionWinnerFilter<AdT : Ad>(
    private val winnerCheck: PoundMode
) {
    // return true if continue collect and false if interrupt

    suspend fun filter(flow: FlowCollector<AttemptResult<AdT>>, value: AttemptResult<AdT>): Boolean {
        // The value is emitted before the check, so with PoundMode enabled the first SuccessResult
        // still reaches the collector before collection stops.
        flow.emit(value)
        return when (winnerCheck.isEnabled()) {
            false -> true
            else -> when (value) {
                is SuccessResult<AdT> -> false
                else -> true
            }
        }
    }
}
