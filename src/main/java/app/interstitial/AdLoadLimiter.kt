/*
 * Carries the first-interstitial level gate and the preferences where the game records its level
 * attempt; config is a var so that a newer ads config can replace the gate.
 */
package app.interstitial

import valderia.ValdeRiaPrefs

/**
 * The first interstitial's gate ("game_data" of the config): until one was shown, none shows before
 * the game's level attempt reaches [getLevelAttempt], and at that attempt only on
 * [firstPlacements]; 0 or less turns it off.
 */
internal class GameDataConfig(private val levelAttempt: Int, val firstPlacements: Set<String>) {
    fun getLevelAttempt(): Int = levelAttempt
}

/**
 * Holds the first interstitial back by the game's level attempt, which the game sets in [prefs].
 */
internal class AdLoadLimiter(var config: GameDataConfig, val prefs: ValdeRiaPrefs)
