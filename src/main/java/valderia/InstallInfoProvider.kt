/*
 * Reads the stamped install time as a long from the stats preferences, defaulting to 0.
 */
package valderia

/**
 * The time of the first start of this install that [stats.StatsInitializer] stamped, 0 when none.
 */
internal class InstallInfoProvider(private val stats: ValdeRiaPrefs) : () -> Long {
    override fun invoke(): Long = stats.prefs.getLong(ValdeRiaPrefs.KEY_NEW_INSTALL_TIMESTAMP, 0L)
}
