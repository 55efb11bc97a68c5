/*
 * Lists the mediation types with their string codes.
 */
package adinfo

/**
 * How a mediated ad was bought, by the code that stored and sent data carry.
 */
enum class MediationType(val code: String) {
    ApplovinIntegrationPreBid("applovin_prebid"),
    ApplovinIntegrationDalvaVel("applovin_dalvavel");

    companion object {
        /**
         * Built once from values(), in declaration order.
         */
        val all: List<MediationType> = values().toList()
    }
}
