/*
 * A test that ignores its argument and reports whether consent handling is still needed.
 */
package app.consent2

import region.Region

class ConsentNeededPredicate(private val manager: ConsentManagerImpl) : a20.g<Any> {
    /**
     * True when the region is UNKNOWN or the manager's flow completion has not completed yet.
     */
    override fun test(it: Any) =
        manager.regionProvider.region.let {
            (it == Region.UNKNOWN || !manager.flowCompletion.isCompleted())
        }

}
