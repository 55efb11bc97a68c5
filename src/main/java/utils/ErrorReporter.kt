/*
 * Logs at SEVERE level through ConsentMigrateLog the simple class name of an activity that started
 * before the consent component existed.
 */
package utils

import android.app.Activity
import consentlog.ConsentMigrateLog
import java.util.logging.Level

/**
 * Reports an activity that started before the consent module was set up.
 */
object ErrorReporter {

    fun report(activity: Activity) {
        ConsentMigrateLog.log(Level.SEVERE) {
            "[${activity.javaClass.simpleName}] consent component is not initialized"
        }
    }
}
