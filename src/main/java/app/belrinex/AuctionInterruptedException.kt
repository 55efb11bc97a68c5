package app.belrinex

import kotlinx.coroutines.CancellationException

/**
 * Ends an auction's collection early, as when its ad is due on screen.
 */
internal class AuctionInterruptedException(message: String) : CancellationException(message)
