/*
 * Distinguishes the two kinds of bid that auctions and adapter loaders carry.
 */
package app.dalvavel

/**
 * How a network bids for an impression: before the mediation (pre-bid) or after it (post-bid).
 */
enum class BidType {
    PRE_BID,
    POST_BID
}
