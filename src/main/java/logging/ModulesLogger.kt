/*
 * Sets one log level across many module loggers at once. Each logger is reached through its own
 * package or object. The Unity logger takes the level through setLogLevel rather than
 * applyLogLevel.
 */
package logging

import app.analytics.module.AnalyticsLog

import app.lifecycle.LifecycleModule

import app.stability.StabilityLogger

import app.web.WebModule

import com.lorrafen.unity.UnityLog

import lanvitec.LanviTecModule

import java.util.logging.Level

import log.LogSettings

object ModulesLogger : LogSettings("Modules", "com.lorrafen.modules") {
    override fun applyLogLevel(level: Level) {
        core.LOGGER.applyLogLevel(level)
        AnalyticsLog.LOGGER.applyLogLevel(level)
        consent.LOGGER.applyLogLevel(level)
        config.LOGGER.applyLogLevel(level)
        abtest.ABTEST_LOGGER.applyLogLevel(level)
        ads.LOGGER.applyLogLevel(level)
        LanviTecModule.applyLogLevel(level)
        identification.LOGGER.applyLogLevel(level)
        LifecycleModule.applyLogLevel(level)
        rate.LOGGER.applyLogLevel(level)
        WebModule.applyLogLevel(level)
        StabilityLogger.applyLogLevel(level)
        UnityLog.setLogLevel(level)
        settings.LOGGER.applyLogLevel(level)
        purchases.LOGGER.applyLogLevel(level)
        notifications.LOGGER.applyLogLevel(level)
        sound.LOGGER.applyLogLevel(level)
        // This runs after every module logger, so this logger's own settings get the level last.
        super.applyLogLevel(level)
    }
}
