/*
 * Keeps the euid in the backing storage state, ignoring empty values and logging each change;
 * observeEuid exposes the same state as a flow.
 */
package identity

import jn.EuidLog
import kn.EuidStorage
import kotlinx.coroutines.flow.Flow

/**
 * Stores the euid and logs its updates.
 */
internal class EuidStore(
        private val store: EuidStorage,
) : EuidHolder {

    override var euid: String
        get() = store.state.get()
        set(value) {
            if (value.isNotEmpty()) {
                // The lock makes the compare and the write one step, so two equal concurrent
                // writes log only once.
                synchronized(this) {
                    if (value != store.state.get()) {
                        store.state.set(value)
                        EuidLog.v {
                            "[EUID] euid updated, value = $value"
                        }
                    }
                }
            }
        }

    fun observeEuid(): Flow<String> = store.state.asFlow()
}
