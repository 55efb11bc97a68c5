package bidding

/**
 * The auctions around the mediation: before it (pre-bid), whose winner sets the mediator's floor,
 * and after it (post-bid, DalvaVel), which tries to beat the mediator's ad.
 */
enum class AuctionType { PRE_BID, POST_BID }
