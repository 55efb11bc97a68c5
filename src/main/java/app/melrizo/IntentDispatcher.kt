/*
 * Passes each intent, null included, to every registered listener. The copy-on-write set allows
 * listeners to change during a dispatch.
 */
package app.melrizo

import android.content.Intent
import java.util.concurrent.CopyOnWriteArraySet

internal object IntentDispatcher : IntentListener {

    @JvmField
    val listeners = CopyOnWriteArraySet<IntentListener>()

    override fun handle(intent: Intent?) {
        listeners.forEach {
            it.handle(intent)
        }
    }

}
