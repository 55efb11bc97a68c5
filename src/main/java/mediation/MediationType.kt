/*
 * Names each source that can fill an attempt by the code that analytics reports; the companion set
 * marks the sources reported with no mediation id.
 */
package mediation

/**
 * The kind of source that filled an attempt, as its analytics code gives it.
 */
enum class MediationType(val code: String) {
    MEDIATOR("mediator"),
    PREBID("prebid"),
    DALVAVEL("dalvavel");

    companion object {
        /** The auctions name no mediation id. */
        val typesWithoutMedId = setOf(PREBID, DALVAVEL)
    }
}
