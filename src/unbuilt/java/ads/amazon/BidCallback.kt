/*
 * Adapts the SDK's bid callback to a coroutine. Each outcome resumes the held continuation with a
 * Success or Failure BidResponse, and resuming twice would throw.
 */
package ads.amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class BidCallback(
    private val continuation: kotlin.coroutines.Continuation<BidResponse>
) : DTBAdCallback {

    override fun onFailure(adError: AdError) {
        continuation.resume(BidResponse.Failure(adError))
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        continuation.resume(BidResponse.Success(dtbAdResponse))
    }
}
