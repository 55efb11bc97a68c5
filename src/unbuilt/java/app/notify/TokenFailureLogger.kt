package app.notify

import androidx.media3.common.FlagSet
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.google.android.gms.tasks.OnFailureListener
import logging.Logging
import java.util.logging.Level

class TokenFailureLogger :
    OnFailureListener,
    ListenerSet.IterationFinishedEvent<AnalyticsListener> {

    /**
     * Forwards each listener iteration to DefaultAnalyticsCollector.n0 unchanged.
     */
    override fun invoke(listener: AnalyticsListener, flags: FlagSet) {
        DefaultAnalyticsCollector.n0(listener, flags)
    }

    /**
     * A failed token fetch is only logged, never rethrown, and nothing is logged when logging is
     * disabled.
     */
    override fun onFailure(exception: Exception) {
        val log = Logging.log
        if (!log.enabled) {
            return
        }
        log.logger.log(Level.WARNING, "Fetching token failed: ${exception.message}")
    }
}
