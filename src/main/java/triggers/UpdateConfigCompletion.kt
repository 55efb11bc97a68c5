/*
 * Serves as a completion handler: it receives null on success, a cancellation, or the failure, and
 * logs each at its own level.
 */
package triggers

import ads.LOGGER as MetricsLog
import com.google.gson.JsonElement
import java.util.logging.Level
import kotlinx.coroutines.CancellationException
import metrics.triggers.ConfigUpdateTriggerManagerImpl

/**
 * Logs how a config update that triggers asked for ended.
 */
internal class UpdateConfigCompletion(
    private val manager: ConfigUpdateTriggerManagerImpl,
    private val params: Map<String, JsonElement>,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // null is checked first. A cancellation logs at CONFIG rather than as an error, and
        // manager.metrics is read when the success message is logged.
        when (cause) {
            null -> MetricsLog.log(Level.INFO) { "[ConfigTrigger][Update] Config updated for $params, metrics ${manager.metrics}" }
            is CancellationException -> MetricsLog.log(Level.CONFIG) { "[ConfigTrigger][Update] Cancelled for $params" }
            else -> MetricsLog.e(cause) { "[ConfigTrigger][Update] Failed for $params" }
        }
    }
}
