package navigation

open class NavigatorWrapper(private val navigator: NavigatorCloser) : NavigatorCloser {

    /**
     * Final, so subclasses cannot change how closing reaches the wrapped navigator.
     */
    final override fun close() {
        navigator.close()
    }
}
