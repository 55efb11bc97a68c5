/*
 * Sends each paid-revenue callback from one banner load attempt to the owning loader's revenue
 * tracker, building the record from the ad, impression, attempt start time and cycle state, and
 * pricing it with the request price.
 */
package mediation.banner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType
import core.RevenueHelper
import core.toBundle
import cycle.LoadingCycleState
import impression.ImpressionId
import loading.AdRequestData

internal class AdRevenueListener(
    private val owner: MainFloorsBannerMaxMediatorLoader,
    private val impressionId: ImpressionId,
    private val timeDiff: Long,
    private val attemptInfo: LoadingCycleState,
    private val sdkAdUnitId: String,
    private val adRequestData: AdRequestData
) : MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        // The loader passes the attempt's start time as timeDiff; the ad's own bundle is attached
        // to the record.
        owner.revenueTracker.track(
            RevenueHelper.create(
                ad,
                AdType.BANNER,
                impressionId,
                timeDiff,
                -1L,
                attemptInfo,
                sdkAdUnitId,
                ad.toBundle()
            ),
            adRequestData.price
        )
    }
}
