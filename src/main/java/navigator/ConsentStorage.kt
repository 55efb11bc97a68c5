/*
 * ConsentRouter emits on it at a Finish state, at finish() and at the last close.
 */
package navigator

import io.reactivex.Observable

/**
 * The consent navigator that also tells when the flow's last screen has closed.
 */
interface ConsentStorage : ConsentNavigator {

    fun observeIsReadyToFinish(): Observable<Unit>
}
