package rate

import analytics.RateEvent
import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import kotlinx.coroutines.launch
import java.util.logging.Level

import ratecoroutines.RateCoroutines
import ratelog.RateLog

internal class NegativeClickListener(
    private val owner: RateDialogListenerImpl,
    private val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        with(owner) {
            // Logs a "later" choice; nothing is marked rated, so the prompt can appear again.
            logger.logEvent(RateEvent.rate_popup_shown_later, version)
            val event = callbackSubject
            RateCoroutines.scope.launch {
                // Code 4 reports a negative click, emitted asynchronously on the rate scope.
                event.emit(4)
            }
        }
        if (RateLog.isEnabled) {
            RateLog.logger.log(Level.FINE, "Negative button clicked")
        }
        dialog.dismiss()
        // Closes the host activity after dismissing so no empty screen remains.
        activity.finish()
    }
}
