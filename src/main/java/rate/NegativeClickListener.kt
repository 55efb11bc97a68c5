/*
 * Handles the dialog's negative button. It logs the later-choice event with the owner's version,
 * emits code 4 on the owner's shared flow, and then dismisses the dialog and finishes the
 * activity.
 */
package rate

import com.lorrafen.ads.AdEvent
import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import kotlinx.coroutines.launch
import java.util.logging.Level

import coroutine.AppScope

internal class NegativeClickListener(
    private val owner: RateDialogListenerImpl,
    private val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        with(owner) {
            logger.logEvent(AdEvent.rate_popup_shown_later, version)
            val event = callbackSubject
            // Runs on AppScope because onClick cannot suspend, so the emit may complete after the
            // activity has finished.
            AppScope.scope.launch {
                event.emit(4)
            }
        }
        if (LOGGER.isEnabled) {
            LOGGER.logger.log(Level.FINE, "Negative button clicked")
        }
        dialog.dismiss()
        activity.finish()
    }
}
