/*
 * Decides whether one successful bid beats another by priority, then price, then load time.
 */
package app.belrinex

import com.lorrafen.ads.Ad
import app.dalvavel.AttemptResult

// Higher priority wins; on equal priority the higher price, then the earlier loaded ad.
internal fun <AdT> AttemptResult.SuccessResult<AdT>.isBetterBid(other: AttemptResult.SuccessResult<AdT>?): Boolean
        where AdT : Ad {
    val price = this.price
    val priority = this.priority

    // A null other skips this block, so any bid beats no bid.
    other?.let {
        val otherPrice = it.price
        val otherPriority = it.priority

        val priorityIsBetter = priority > otherPriority
        val priorityIsEqual = priority == otherPriority

        val priceIsBetter = price > otherPrice

        // Load time must be strictly earlier, so a bid that ties on all three counts returns
        // false.
        val isBetterBid = priorityIsBetter || priorityIsEqual &&
                (priceIsBetter || price == otherPrice &&
                        ad.impressionData.loadTime < it.ad.impressionData.loadTime)
        if (!isBetterBid) return false
    }

    return true
}
