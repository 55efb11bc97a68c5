/*
 * Decides whether an interstitial ad of this kind may be shown now by checking the current
 * RemoteConfig against the session tracker and the stored impression counters. canShow runs its
 * checks in a fixed order and returns false at the first one that fails. When interstitial logging
 * is enabled, it logs the reason at FINE. It only reads the counters and never updates them, and
 * config can be replaced at any time through its setter.
 */
package app.lanvitec

import valderia.ValdeRiaPrefs
import app.network4.EasyInterNetwork
import remoteconfig.RemoteConfig
import session.SessionTracker
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Handles Interstitial LanviTec logic
 */
internal class LanviTecManager(
    initialConfig: RemoteConfig,
    val interstitialFactory: LanviTecAdFactory,
    private val sessionTracker: SessionTracker,
    private val impressionCounter: ValdeRiaPrefs
) {

    /**
     * Can be replaced at runtime; canShow copies it into a local first, so every check in one call
     * sees the same config.
     */
    var config: RemoteConfig = initialConfig

    fun canShow(placement: String?): Boolean {
        val config = config
        val log = EasyInterNetwork.interstitial
        val level = Level.FINE

        if (log.enabled) {
            log.logger.log(level, "[LanviTecManager] CONFIG: $config")
        }

        if (!config.isEnabled) {
            if (log.enabled) {
                log.logger.log(level, "[LanviTecManager] can't show LanviTec: disabled in config")
            }
            return false
        }

        // A null placement skips this check, so only a named placement has to appear in the
        // config's placements.
        if (placement != null && !config.placements.contains(placement)) {
            if (log.enabled) {
                log.logger.log(level, "[LanviTecManager] can't show LanviTec: placement is not declared in the config")
            }
            return false
        }

        // Blocks while the current session id is below sessionCount; with sessionCount 3, session
        // ids 0 to 2 are refused and 3 passes.
        if (sessionTracker.session.id < config.sessionCount) {
            if (log.enabled) {
                log.logger.log(level, "[LanviTecManager] can't show LanviTec: session count is not reached")
            }
            return false
        }

        // The minimum-impression and delay checks apply only when impressionEveryN is 0; once it
        // is positive, the every-N check below takes their place.
        if (config.impressionEveryN == 0 && impressionCounter.interstitialImpressionCount < config.minImpressionCount) {
            if (log.enabled) {
                log.logger.log(level, "[LanviTecManager] can't show LanviTec: impression count is not reached")
            }
            return false
        }

        if (impressionCounter.interstitialLanviTecImpressionCount >= config.userCap) {
            if (log.enabled) {
                log.logger.log(level, "[LanviTecManager] can't show LanviTec: user cap was reached")
            }
            return false
        }

        if (config.impressionEveryN == 0 && config.impressionDelay > 0) {
            // Seconds since the last recorded impression, truncated toward zero by toSeconds.
            val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - impressionCounter.interstitialLanviTecLastImpression)
            // Uses <=, so the delay must be strictly exceeded: with impressionDelay 30, 30.9 s
            // elapsed truncates to 30 and is refused, while 31 s passes.
            if (elapsedSeconds <= config.impressionDelay) {
                if (log.enabled) {
                    log.logger.log(
                        level,
                        "[LanviTecManager]: Can't show LanviTec because impression delay timeout has not yet expired. (Config delay: ${config.impressionDelay}, Elapsed time: $elapsedSeconds)"
                    )
                }

                return false
            }
        }

        if (config.impressionEveryN > 0) {
            // Counts the impression this call would allow, so a stored counter of 4 is tested as
            // the 5th.
            val impressionNCounter = impressionCounter.impressionNCounter + 1
            val isEveryN = impressionNCounter >= config.impressionEveryN
            // With impressionEveryN 3 and a stored counter of 4, the value 5 passes isEveryN;
            // strict mode refuses it because 5 % 3 is 2, while non-strict mode allows any count
            // from 3 upward.
            val isIntervalCorrect =
                isEveryN && (impressionNCounter % config.impressionEveryN == 0 || !config.isEveryNStrict)

            if (!isEveryN) {
                if (log.enabled) {
                    log.logger.log(
                        level,
                        "[LanviTecManager] can't show LanviTec: Impression Every N gap condition is not met: counter: $impressionNCounter, impressionEveryN: ${config.impressionEveryN}"
                    )
                }
                return false
            }

            if (!isIntervalCorrect) {
                if (log.enabled) {
                    log.logger.log(
                        level,
                        "[LanviTecManager] can't show LanviTec: " +
                            "LanviTec ad not shown because the impression count (${impressionCounter.impressionNCounter}) is not a multiple of impression_every_n param (${config.impressionEveryN})."
                    )
                }
                return false
            }
        }

        return true
    }

}
