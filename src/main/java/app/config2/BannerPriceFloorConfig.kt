/*
 * Declares read-only, nullable price-floor settings for implementing classes to supply.
 */
package app.config2

interface BannerPriceFloorConfig {
val enabled: Int?
val minPrice: Double?
val adaptive: Int?
val priceFloorStep: Double?
val precacheTime: Int?
val precachePriceMultiplier: Double?
}
