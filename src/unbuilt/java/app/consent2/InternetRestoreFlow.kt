/*
 * Reacts to the true values of a filtered Boolean flow by rechecking the region. It decides
 * whether the consent flow must start, and emits that decision downstream as a Boolean.
 */
package app.consent2

import b40.b
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.ConsentMigrateLog
import region.RegionMode
import region.RegionState

class InternetRestoreFlow(
    private val upstream: BooleanFilterFlow2,
    private val manager: ConsentManagerImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(InternetRestoreCollector(collector, manager))

    class InternetRestoreCollector(
        private val downstream: FlowCollector<Boolean>,
        private val manager: ConsentManagerImpl,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val r = manager.regionProvider
            // A region that is already Detected needs no recheck, so false is emitted and no fetch
            // is made.
            if (r.state.value is RegionState.Detected) {
                downstream.emit(false)
                return
            }

            if (ConsentMigrateLog.isEnabled) {
                ConsentMigrateLog.logger.log(
                    Level.FINE,
                    "[ConsentManager] Internet connection restored. Check if need to block"
                )
            }
            // The non-null assertion throws NullPointerException if this call yields null, and
            // that ends the collection.
            val result = r.fetchRegion().b()!!

            // Both conditions must hold: a failed fetch, or a successful fetch in a mode other
            // than SERVER, gives false and starts nothing.
            val need = result.isSuccess && r.mode() == RegionMode.SERVER
            if (need) {
                manager.startConsentFlow(result, false)
            }

            downstream.emit(need)
        }
    }
}
