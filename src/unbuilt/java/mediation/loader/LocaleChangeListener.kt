package mediation.loader

import com.lorrafen.ads.fragmentation.InMobiFragment
import java.util.logging.Level
import vendorlistlog.ConsentMigrateLog

// One function class shared by two call sites, selected by intrinsicId
internal class LocaleChangeListener(
    private val intrinsicId: Int,
) : (Any?) -> Any? {

    /**
     * Any intrinsicId other than 0 takes the logging branch and ignores p1.
     */
    override fun invoke(p1: Any?): Any? {
        return when (intrinsicId) {

            // p1 is enableTesting
            0 -> InMobiFragment.handleEnableTesting(p1 as Boolean)

            // p1 is Unit
            else -> {
                val logSettings = ConsentMigrateLog.settings
                val level = Level.FINE
                if (logSettings.enabled) {
                    // Logs only; the return value is always Unit on this branch.
                    logSettings.logger.log(level, "[VendorList] locale change when app was killed detected")
                }
                Unit
            }

        }
    }

}
