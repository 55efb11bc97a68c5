/*
 * Handles the positive button. It marks the app as rated, logs the rate event, emits code 3, opens
 * the store listing for this package and finishes the activity.
 */
package rate

import com.lorrafen.ads.AdEvent
import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import kotlinx.coroutines.launch
import java.util.logging.Level

import coroutine.AppScope
import util.openUrl

internal class PositiveClickListener(
    private val owner: RateDialogListenerImpl,
    private val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        with(owner) {
            settings.markRated()
            logger.logEvent(AdEvent.rate_popup_shown_rate, version)
            val event = callbackSubject
            // Runs on AppScope because onClick cannot suspend, so the emit may land after the
            // store is opened.
            AppScope.scope.launch {
                event.emit(3)
            }
        }
        if (LOGGER.isEnabled) {
            LOGGER.logger.log(Level.FINE, "Positive button clicked")
        }

        val pn = activity.packageName
        // Tries the market: scheme first. When openUrl returns false, the https store page for the
        // same package name is opened instead.
        if (!openUrl(activity, "market://details?id=$pn")) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=$pn")
        }

        activity.finish()
    }
}
