/*
 * A step and a priority for each of three formats, all nullable, so any of them may be absent.
 */
package app.config2.networks

/**
 * The price floor steps and priorities of a network's DalvaVel config, under the same keys for
 * every network.
 */
interface BannerPriceFloorConfig {
    val bannerStep: Double?
    val bannerPriority: Int?
    val interStep: Double?
    val interPriority: Int?
    val rewardedStep: Double?
    val rewardedPriority: Int?
}
