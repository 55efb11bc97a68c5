/*
 * value is the lowercase name; AttemptTracker maps each provider to a MediationType by its
 * constant name, not by value.
 */
package com.lorrafen.ads

/**
 * The providers that take part in one load cycle of an ad, in their order: the pre-bid auction, the
 * mediation and the post-bid (DalvaVel) auction.
 */
enum class AdProvider(val value: String) {
    PREBID("prebid"),
    MEDIATOR("mediator"),
    DALVAVEL("dalvavel")
}
