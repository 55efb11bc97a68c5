/*
 * Launches collection of the auction's bid results through handling, timeout, error and completion
 * steps.
 */
package app.belrinex

import ads.Ad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

internal class AuctionStartCoroutine(
    private val auction: BidAuction<Ad>
) {
    @OptIn(FlowPreview::class)
    fun start(scope: CoroutineScope) {
        auction.job = scope.launch {
            // The timeout fires when no result arrives within timeoutMs of the previous one. It
            // and any exception thrown while handling a result are caught and passed to the error
            // handler, so the completion step still runs. flowOn moves every operator above it
            // onto the auction's dispatcher.
            auction.bidResults
                .onEach { AuctionResultHandler(auction).handle(it) }
                .takeWhile { AuctionNoopCoroutine()(it) }
                .timeout(auction.timeoutMs.milliseconds)
                .catch { AuctionErrorCoroutine(auction)(it) }
                .onCompletion { AuctionCompleteCoroutine(auction)() }
                .flowOn(auction.dispatcher)
                .collect()
        }
    }
}
