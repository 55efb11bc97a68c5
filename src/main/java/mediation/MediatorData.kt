package mediation

/**
 * The mediation's account of one load: the ad unit, whether and by which network it filled, and
 * how long it took.
 */
data class MediatorData(
    val adUnitId: String,
    val networkName: String?,
    val networkPlacement: String?,
    val latencyMillis: Long,
    val error: String?,
)
