/*
 * Writes the install timestamp only when the key is absent, so repeated initialize calls keep the
 * first value; apply writes in the background.
 */
package stats

import android.content.Context
import valderia.ValdeRiaPrefs

/**
 * Stamps the first start of this install with the SDK, once; [ValdeRiaPrefs.newInstallTimestamp]
 * reads the stamp.
 */
internal class StatsInitializer(context: Context, private val stats: ValdeRiaPrefs) {

    fun initialize() {
        val prefs = stats.prefs
        if (!prefs.contains(ValdeRiaPrefs.KEY_NEW_INSTALL_TIMESTAMP)) {
            prefs.edit().putLong(ValdeRiaPrefs.KEY_NEW_INSTALL_TIMESTAMP, System.currentTimeMillis()).apply()
        }
    }
}
