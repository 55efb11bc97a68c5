package app.dalvavel

/**
 * Provides the bid type.
 */
internal interface AttemptOwner {

    /**
     * Ad network bid type.
     */
    val bidType: BidType
}
