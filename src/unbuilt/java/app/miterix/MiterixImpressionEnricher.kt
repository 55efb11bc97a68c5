package app.miterix

import adinfo.AdSourceInfo
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork
import impression.ImpressionEnricher
import maxsdk.adSource

class MiterixImpressionEnricher : ImpressionEnricher {
    override fun enrich(ad: MaxAd, impressionData: AdSourceInfo) {
        // Only impressions whose network shares the Miterix provider are enriched; missing ad
        // source or creative id values are left unset.
        if (impressionData.network.adProvider == AdNetwork.Miterix.adProvider) {
            ad.adSource?.let { adSource ->
                impressionData.extras.putString("ad_source", adSource)
            }
            ad.creativeId?.let {
                impressionData.extras.putString("creativeId", it)
            }
        }
    }
}
