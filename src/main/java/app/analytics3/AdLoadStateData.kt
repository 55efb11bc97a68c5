/*
 * Declares the data passed between banner load cycles, plus a holder whose shared flow carries
 * banner states. The flow has 16 buffer slots and no replay. A collector sees only states emitted
 * after it subscribes, and a state is dropped when the buffer is full.
 */
package app.analytics3

import app.banner.BaseBannerAd
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Which provider a load cycle of [adType] for impression [impressionId] runs now; none once it
 * has ended.
 */
data class AdLoadStateData(val adType: AdType, val impressionId: Int, val provider: AdProvider? = null)

/**
 * A banner's state (1 impression, 2 click) as its cycle passes it on.
 */
internal data class MarginFlow(val state: Int, val ad: BaseBannerAd)

/**
 * Where the banner cycles pass on their banners' states.
 */
internal class FlowHolder {
    val events = MutableSharedFlow<MarginFlow>(extraBufferCapacity = 16)
}
