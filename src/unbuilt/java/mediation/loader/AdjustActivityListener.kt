/*
 * Implements a one-argument function whose behavior intrinsicId picks: 0 passes an IAB consent
 * status to MolocoFragment.onIabConsent, and any other id reads the argument as a Boolean result
 * for an AdjustStateTrackerImpl.
 */
package mediation.loader

import app.adjust.AdjustStateTrackerImpl
import com.lorrafen.ads.fragmentation.MolocoFragment
import app.consent2.ConsentStatus
import java.util.logging.Level

// One function class shared by two call sites, selected by intrinsicId
internal class AdjustActivityListener(
    private val target: Any,
    private val intrinsicId: Int,
) : (Any?) -> Any? {

    /**
     * Casts follow intrinsicId alone, so a target or argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (intrinsicId) {

            // target is MolocoFragment, p1 is ConsentStatus
            0 -> MolocoFragment.onIabConsent(target as MolocoFragment, p1 as ConsentStatus)

            // target is AdjustStateTracker, p1 is Boolean
            else -> {
                val self = target as AdjustStateTrackerImpl
                // False does nothing; true sets adReadyFlag, and refreshSessionInfo runs only when
                // logging is enabled, inside the log message.
                if (p1 as Boolean) {
                    self.adReadyFlag.set(true)
                    val logSettings = self.logger
                    val level = Level.INFO
                    if (logSettings.enabled) {
                        logSettings.logger.log(
                            level,
                            "[AdjustStateTracker] subscribeForActivityUpdates result: ${self.refreshSessionInfo()}"
                        )
                    }
                }
                // Always returns Unit for this branch.
                Unit
            }

        }
    }

}
