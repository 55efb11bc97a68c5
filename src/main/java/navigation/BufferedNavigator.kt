/*
 * Queues navigation commands while no navigator is bound and forwards them straight through once
 * one is. Binding replays the queue in arrival order before returning, and clearing detaches the
 * navigator so later commands queue again.
 */
package navigation

import java.util.LinkedList
import consentlog.ConsentMigrateLog

class BufferedNavigator : NavigatorHost, Navigator {

    private var navigator: Navigator? = null
    private val pending = LinkedList<NavigationCommand>()

    override fun clear() {
        navigator = null
    }

    override fun bind(navigator: FragmentNavigator) {
        this.navigator = navigator
        while (pending.isNotEmpty()) {
            pending.poll()?.also { execute(it) } ?: run {
                ConsentMigrateLog.d("[ProxyBufferedNavigator] navigation command can't be null")
                return
            }
        }
    }

    override fun execute(command: NavigationCommand) {
        // Copied to a local so that the null check and the call see the same reference.
        val navigator = navigator
        if (navigator != null) {
            navigator.execute(command)
        } else {
            pending.add(command)
        }
    }
}
