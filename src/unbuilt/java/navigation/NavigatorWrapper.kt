package navigation

import controller.NavigationController

open class NavigatorWrapper(private val navigator: NavigationController) : NavigatorCloser {

    /**
     * Final, so subclasses cannot change how closing reaches the NavigationController.
     */
    final override fun close() {
        navigator.close()
    }
}
