/*
 * Restarts the app by relaunching it through its launch intent in a fresh task, then killing the
 * current process.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.os.Process

object DeviceUtils {
    /**
     * Starts the app anew in a new task and ends this process.
     */
    fun restart(context: Context) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        // Runs even when the package has no launch intent, so the process then ends without any
        // relaunch.
        Process.killProcess(Process.myPid())
    }
}
