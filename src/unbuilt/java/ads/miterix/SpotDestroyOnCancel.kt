/*
 * Cancellation handler that destroys the ad spot only while the shared flag is still true, that
 * is, before a successful load takes ownership of it.
 */
package ads.miterix

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

internal class SpotDestroyOnCancel(
    loader: MiterixRewardedLoader,
    private val shouldDestroy: AtomicBoolean,
    private val spot: InneractiveAdSpot
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (shouldDestroy.get()) {
            spot.destroy()
        }
    }
}
