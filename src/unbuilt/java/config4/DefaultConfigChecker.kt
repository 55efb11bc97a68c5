package config4

import java.io.IOException
import java.io.InputStream
import java.util.logging.Level
import logging.AppLoggers
import utils.isTablet
import utils.readText

class DefaultConfigChecker(
    private val module: ConfigDefault
) {

    /**
     * Returns the bundled default config ("config_tablet" on tablets), or null if the asset can't be opened.
     */
    suspend fun ensureDefaultConfig(): String? {
        // Tablets read a separate asset; there is no fallback to "config" if it is absent.
        val configName = if (module.context.isTablet()) "config_tablet" else "config"

        /**
         * Try to open default config file. If it is missing - log error
         */
        try {
            // Set only when open succeeds, since a failed open leaves stream null.
            var isFound = false
            val stream: InputStream? = try {
                module.context.assets.open(configName).also { isFound = true }
            } catch (e: IOException) {
                null
            }
            // Opened only to test existence; closed at once.
            stream?.close()
            if (!isFound) {
                ConfigDefault.logError("Default config is missing")
            }
        } catch (e: Exception) {
            ConfigDefault.logError("Default config check error")
        }

        val log = AppLoggers.config
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Default config read from file: $configName")
        }

        // Existence is checked again because the first check only logs.
        val stream: InputStream? = try {
            module.context.assets.open(configName)
        } catch (e: IOException) {
            return null
        }
        stream?.close()
        // Opens a fresh stream, as the earlier ones are closed; an IOException here propagates to
        // the caller.
        return module.context.assets.open(configName).readText()
    }
}
