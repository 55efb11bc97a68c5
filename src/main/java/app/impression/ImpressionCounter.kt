/*
 * Counts impressions per campaign id in private preferences; increment reads the current count and
 * writes it plus one.
 */
package app.impression

import android.content.Context
import androidx.core.content.edit

/**
 * Counts the impressions of each cross-promo campaign, by its id, across starts.
 */
class ImpressionCounter(context: Context) {

    private val prefs = context.getSharedPreferences("com.lorrafen.lanvitec.IMPRESSIONS", Context.MODE_PRIVATE)

    /**
     * An id that was never incremented counts as 0, so its first increment stores 1.
     */
    fun count(campaignId: String): Int = prefs.getInt(campaignId, 0)

    fun increment(campaignId: String) = prefs.edit { putInt(campaignId, count(campaignId) + 1) }
}
