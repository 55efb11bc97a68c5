/*
 * Lets the navigator that performs commands be attached and detached.
 */
package navigation

interface NavigatorHost {
    fun bind(navigator: FragmentNavigator)
    fun clear()
}
