/*
 * Builds RetryTimeout instances that share one connection source and application tracker, so
 * callers supply only the delay list. Each call launches new collectors on the main scope.
 */
package app.state

import applifecycle.ApplicationTracker
import app.network2.ConnectionManager

internal class RetryTimeoutFactory(
    private val connectionManager: ConnectionManager,
    private val applicationTracker: ApplicationTracker
) {

    /**
     * @param retryStrategy Specifies intervals for consecutive retries
     */
    fun createRetryTimeout(retryStrategy: List<Long>): RetryTimeout =
        RetryTimeout(retryStrategy, connectionManager, applicationTracker)
}
