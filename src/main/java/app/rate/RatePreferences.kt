/*
 * Decides whether a rate dialog may be shown, using counters and flags kept in one
 * SharedPreferences file, and records when the user has rated. isRateAllowed checks in a fixed
 * order: the config, then the rated flag, then the view limit, and last the position of the rate
 * count relative to the last impression. This class only reads the counters and the last
 * impression, and writes only the rated and disabled flags.
 */
package app.rate

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.logging.Level
import app.common.getSharedPreferencesProtected
import app.config.AdPartnerItem
import rate.LOGGER

class RatePreferences(context: Context) : RateStorage {

    /**
     * Every read and write in this class goes through this one preferences file.
     */
    val prefs: SharedPreferences = context.getSharedPreferencesProtected("com.lorrafen.ads.SETTINGS")

    val rateCount: Int
        get() = prefs.getInt(PREF_RATE_COUNT, 0)

    fun getRateViewCount(): Int {
        return prefs.getInt(PREF_RATE_VIEW_COUNT, 0)
    }

    override fun markRated() {
        prefs.edit {
            putBoolean(PREF_RATE_IS_RATED, true)
        }
    }

    /**
     * Returns false when interval or start is not positive, when the user has rated, or when the
     * view count has reached viewLimit. Example with interval 3, start 2 and no stored impression:
     * rateCount 5 gives 5-2=3 and is allowed; 4 gives 1 vs 2 and is refused; 2 matches 2%3 and is
     * allowed.
     */
    fun isRateAllowed(rateConfig: AdPartnerItem): Boolean {
        if (rateConfig.interval <= 0 || rateConfig.start <= 0) {
            LOGGER.apply {
                if (isEnabled) {
                    logger.log(Level.FINE, "Rate dialog cannot be shown: invalid config: $rateConfig")
                }
            }
            return false
        }

        val hasRated = prefs.getBoolean(PREF_RATE_IS_RATED, false)
        if (hasRated) {
            LOGGER.apply {
                if (isEnabled) {
                    logger.log(Level.FINE, "Rate dialog cannot be shown: already rated")
                }
            }
            return false
        }

        val viewCount = getRateViewCount()
        val viewLimit = rateConfig.viewLimit
        if (viewCount >= viewLimit) {
            LOGGER.apply {
                if (isEnabled) {
                    logger.log(Level.FINE, "Rate dialog cannot be shown: limit reached")
                }
            }
            // Reaching the limit also stores a disabled flag, so the refusal is recorded and not
            // only returned.
            prefs.edit {
                putBoolean(PREF_RATE_IS_DISABLED, true)
            }
            return false
        }

        // -1 is the marker for "no impression yet", and then the config's start is used as the
        // base.
        val lastRateCount = prefs.getInt(PREF_LAST_DIALOG_IMPRESSION, -1)
            .takeIf { it != -1 } ?: rateConfig.start
        return rateCount - lastRateCount >= rateConfig.interval ||
            rateCount % rateConfig.interval == lastRateCount % rateConfig.interval &&
            rateCount >= lastRateCount
    }

    private companion object {
        const val PREF_RATE_COUNT = "rate_count"
        const val PREF_RATE_VIEW_COUNT = "rate_view_count"
        const val PREF_RATE_IS_RATED = "is_rated"
        const val PREF_RATE_IS_DISABLED = "rate_is_disabled"
        const val PREF_LAST_DIALOG_IMPRESSION = "last_dialog_impression"
    }
}
