package adevent

import com.lorrafen.ads.AdType

/**
 * What the load cycles of a format report to its controller.
 */
sealed class AdEvent(val adType: AdType)

/**
 * An ad of [adType] was shown and earned [revenue] (USD).
 */
class AdImpressionEvent(adType: AdType, val revenue: Double) : AdEvent(adType)

/**
 * A load cycle of [adType] ended without an ad.
 */
class AdLoadFailedEvent(adType: AdType) : AdEvent(adType)
