package app.ads.model

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionData
import impression.ImpressionId
import mediation.MediationType

/**
 * What a post-bid adapter knows of the ad it loaded: its [price] (CPM), when it was asked for and
 * loaded, its network and placement, and the network's creative, buyer and auction ids.
 */
class AdParams(
    adType: AdType,
    impressionId: ImpressionId,
    val price: Double,
    loadingStartTime: Long,
    loadingFinishTime: Long,
    val adNetwork: AdNetwork,
    creativeId: String? = null,
    val dspName: String? = null,
    placementId: String? = null,
    val mediationType: MediationType = MediationType.DALVAVEL,
    val auctionId: String? = null,
    val bidId: String? = null,
) : ImpressionData(adType, impressionId, price / 1000.0, loadingStartTime, loadingFinishTime, adNetwork, placementId, creativeId, placementId, auctionId)
