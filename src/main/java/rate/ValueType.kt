/*
 * Hands each dismissal to a coroutine in the app scope, so onDismiss returns without waiting for
 * the dismiss event to be sent to the owner's callback subject.
 */
package rate

import android.content.DialogInterface
import coroutine.AppScope
import kotlinx.coroutines.launch

/**
 * Reports the rate dialog's closing, whichever way it closed.
 */
internal class ValueType(private val owner: RateDialogListenerImpl) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        AppScope.scope.launch { DismissEventCoroutine(owner.callbackSubject).invokeSuspend() }
    }
}
