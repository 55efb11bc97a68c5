/*
 * Resets the retry timeout to its first delay whenever it is invoked, and ignores the Boolean
 * argument.
 */
package app.state

internal class ResetOnEnabledCoroutine(
    private val timeout: RetryTimeout,
) {

    fun invoke(enabled: Boolean) {
        timeout.reset()
    }

}
