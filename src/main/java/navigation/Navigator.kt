/*
 * Carries out a single navigation command.
 */
package navigation

interface Navigator {
    fun execute(command: NavigationCommand)
}
