/*
 * Callback that reports whether an operation completed or failed, with a message on failure.
 */
package app.listener

internal interface StateCallback {
    fun onCompleted()

    fun onFailed(message: String)
}
