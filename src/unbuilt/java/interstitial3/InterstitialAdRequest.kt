/*
 * Models an interstitial ad request and the builder that makes it, both built on the full-screen
 * request types. The builder holds a placement config and turns it into
 * InterstitialRequestParameters through createAdRequestParameters. build then wraps those
 * parameters in an InterstitialAdRequest.
 */
package interstitial3

import io.bidmachine.AdContentType
import io.bidmachine.AdFormat
import io.bidmachine.AdPlacementConfig
import io.bidmachine.AdRequest
import io.bidmachine.AdRequestParameters
import io.bidmachine.FullScreenAdRequest
import io.bidmachine.FullScreenAdRequestParameters

class InterstitialAdRequest(adRequestParameters: FullScreenAdRequestParameters) :
    FullScreenAdRequest<InterstitialAdRequest?>(adRequestParameters) {
    class InterstitialRequestBuilder : FullScreenRequestBuilder {

            @Deprecated("3.5.0", level = DeprecationLevel.WARNING)
            constructor() : super(AdPlacementConfig.interstitialBuilder().build())

            constructor(adPlacementConfig: AdPlacementConfig) : super(adPlacementConfig)

            override fun build(adRequestParameters: AdRequestParameters): AdRequest {
                // The cast relies on the parameters coming from createAdRequestParameters below; a
                // parameters object of another type would throw ClassCastException here.
                return InterstitialAdRequest(adRequestParameters as FullScreenAdRequestParameters)
            }

            override fun createAdRequestParameters(): AdRequestParameters {
                return InterstitialRequestParameters(adPlacementConfig)
            }

            @Deprecated("3.5.0", level = DeprecationLevel.WARNING)
            override fun setAdContentType(adContentType: AdContentType): FullScreenRequestBuilder {
                // Rebuilds the stored placement config with an interstitial format for the given
                // content type, then returns the builder so calls can be chained.
                adPlacementConfig = adPlacementConfig.newBuilder(
                    AdFormat.createInterstitial(adContentType)
                ).build()
                return this@InterstitialRequestBuilder
            }
    }
}
