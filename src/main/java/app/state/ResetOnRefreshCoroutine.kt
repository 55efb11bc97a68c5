package app.state

internal class ResetOnRefreshCoroutine(
    private val timeout: RetryTimeout,
) {

    /**
     * The value is ignored; the upstream filter passes only 101.
     */
    fun invoke(refresh: Int) {
        timeout.reset()
    }

}
