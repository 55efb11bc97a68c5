package app.state

internal class ResetOnRefreshCoroutine(
    private val timeout: RetryTimeout,
) {

    /**
     * The value is ignored; the upstream filter passes only ApplicationTracker.FOREGROUND.
     */
    fun invoke(refresh: Int) {
        timeout.reset()
    }

}
