/*
 * ConsentRouter implements it by counting the screens it opened.
 */
package navigation

/**
 * Closes the screen on top; a screen's view model closes itself through it.
 */
interface NavigatorCloser {
    fun close()
}
