package ads.analytics.predicted

import android.app.Application
import java.util.concurrent.TimeUnit

/**
 * Config which supplies the timeout value for events.
 */
internal class TimeoutConfig(context: Application) {

    /**
     * A fixed one-hour timeout, which comes to 3,600,000 ms.
     */
    private val timeoutMillisLazy = lazy { TimeUnit.HOURS.toMillis(1L) }

    val timeoutMillis: Long by timeoutMillisLazy
}
