/*
 * Exposes a StateSnapshotMapper as an RxJava Function producing ConsentInfo from Unit.
 */
package app.consent2

import io.reactivex.functions.Function

class StateSnapshotAdapter(private val mapper: StateSnapshotMapper) : Function<Unit, ConsentInfo> {
    override fun apply(p0: Unit): ConsentInfo {
        return mapper.invoke(p0)
    }
}
