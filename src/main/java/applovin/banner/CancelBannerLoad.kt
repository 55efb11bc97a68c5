/*
 * Cancellation handler for a banner load: for any cause it asks the loader to destroy the view,
 * which happens only while loadFlag is still true.
 */
package applovin.banner

import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class CancelBannerLoad(
    private val loader: ApplovinBannerLoader,
    private val loadFlag: AtomicBoolean,
    private val adView: MaxAdView
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        loader.destroyViewOnMainThread(loadFlag, adView)
    }
}
