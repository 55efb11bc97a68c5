package adcache

import mediation.MediatorData

/**
 * A loaded ad kept for another load cycle: how often it was reused and what its load reported.
 */
class CachedAd<T>(
    val ad: T,
    val count: Int,
    val mediatorData: MediatorData?,
    val attemptInfo: String?,
)
