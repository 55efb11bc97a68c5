/*
 * Wraps an Android Context and the IO dispatcher for config work, and offers a static helper that
 * reports config errors.
 */
package config4

import android.content.Context
import app.firebase.CrashReporter
import app.receivers.DispatcherHolder
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import logging.AppLoggers

class ConfigDefault(
    val context: Context
) {

    companion object {

        @JvmStatic
        fun logError(message: String) {
            val log = AppLoggers.config
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, message)
            }
            // Runs whether or not logging is enabled, so every error reaches the crash reporter,
            // prefixed with the module name.
            CrashReporter.recordException2(IllegalStateException("ConfigModule. $message"))
        }
    }

    val ioDispatcher: CoroutineDispatcher = DispatcherHolder.ioDispatcher
}
