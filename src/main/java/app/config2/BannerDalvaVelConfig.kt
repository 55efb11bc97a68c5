package app.config2

/**
 * Shared contract for dalvavel settings; BannerDalvaVelConfigDto implements it.
 */
interface BannerDalvaVelConfig {
    /**
     * All members are nullable, so callers must handle absent config.
     */
    val isEnabled: Int?
    val auctionTimeoutMillis: Long?
    val minPrice: Double?
    val priceFloorStep: Double?
    val priceFloorPercentMap: Map<String, Double>?
    val networks: Set<String>?
    val poundConfig: DalvaVelPoundConfigDto?
}
