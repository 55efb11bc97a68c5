// Part of the stand-in for the DraraTix ads SDK, which no registry serves: the session of the ad on
// screen, whose view controller's progress tracker hears the progress of its video (and logs it).
// The SDK opens the session before it starts its video player.
package draratix.android.sdk.core.session

import com.draratix.android.sdk.analytics.AdProgressState
import com.draratix.android.sdk.utility.DraraTixLog

object AdSessionHolder {
    @JvmStatic
    var session: AdSession? = null

    /** Opens the session of a video ad, as the SDK does before it plays the ad. */
    @JvmStatic
    fun open(): AdSession = AdSession(AdViewController(AdProgressTracker())).also { session = it }
}

class AdSession(val viewController: AdViewController?)

class AdViewController(val adProgressTracker: AdProgressTracker?)

class AdProgressTracker {
    fun onProgressChanged(state: AdProgressState) {
        DraraTixLog.i("ad progress: $state")
    }
}
