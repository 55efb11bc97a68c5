package app.dalvavel

import bidding.BidType

/**
 * Provides the bid type.
 */
internal interface AttemptOwner {

    /**
     * Ad network bid type.
     */
    val bidType: BidType
}
