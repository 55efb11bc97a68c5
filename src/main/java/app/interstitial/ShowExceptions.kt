package app.interstitial

/**
 * A show came while the pre-bid auction still runs and no ad is there to show.
 */
class BiddingInProgressException(message: String) : Exception(message)

/**
 * A show came while the mediator still loads and no ad is there to show.
 */
class MediatorInProgressException(message: String) : Exception(message)
