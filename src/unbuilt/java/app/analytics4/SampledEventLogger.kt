package app.analytics4

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.w_2
import com.facebook.k
import kotlin.random.Random

/**
 * Forwards "gps" events to the Facebook logger for a small random sample of processes.
 */
class SampledEventLogger(context: Context) {

    val appEventsLogger: w_2 = w_2(context)

    fun logEvent(bundle: Bundle?, event: String?) {
        // Only the exact, case-sensitive name "gps" passes, and a null event never matches.
        if (sampled && event.equals("gps", ignoreCase = false)) {
            if (k.c()) {
                appEventsLogger.a.g(bundle, event)
            }
        }
    }

    companion object {
        /**
         * This is drawn once per process, so about one process in ten thousand forwards events for
         * its whole lifetime.
         */
        val sampled: Boolean = Random.nextDouble() <= 0.0001
    }
}
