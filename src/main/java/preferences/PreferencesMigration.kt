/*
 * Subclasses name a legacy file and copy its values out; [migrate] runs that copy and then clears
 * the file.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import log.LogSettings

/**
 * Moves the values of a legacy preferences file elsewhere.
 */
abstract class PreferencesMigration(
    private val context: Context,
    private val logger: LogSettings,
) {

    abstract fun preferencesName(): String

    abstract fun migrate(preferences: SharedPreferences)

    /**
     * Runs [migrate] when the legacy file holds values, then clears the file, so the values move
     * only once.
     */
    fun migrate() {
        val preferences = context.getSharedPreferences(preferencesName(), Context.MODE_PRIVATE)
        // An empty file stops here, so a file that was already cleared is neither logged nor
        // migrated again.
        if (preferences.all.isEmpty()) return
        logger.config { "[Migration] ${preferencesName()}: ${preferences.all.keys}" }
        migrate(preferences)
        // apply writes asynchronously. The clear runs even if migrate wrote nothing, but not if
        // migrate throws.
        preferences.edit().clear().apply()
    }
}
