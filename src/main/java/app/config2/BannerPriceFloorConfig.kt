package app.config2

/**
 * A network's price floor step and priority for each format, as its DalvaVelConfigDto reads them.
 */
interface BannerPriceFloorConfig {
val bannerStep: Double?
val bannerPriority: Int?
val interStep: Double?
val interPriority: Int?
val rewardedStep: Double?
val rewardedPriority: Int?
}
