package loadprogress

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

/**
 * Which provider a load cycle of [adType] runs for impression [impressionId]; null while it is idle.
 */
data class LoadProgress(val adType: AdType, val impressionId: Int, val provider: AdProvider?)
