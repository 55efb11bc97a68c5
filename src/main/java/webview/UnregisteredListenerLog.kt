/*
 * Log message supplier naming a message listener that was unregistered.
 */
package webview

internal class UnregisteredListenerLog(private val listenerName: String) : () -> String {
    override fun invoke(): String = "unregistered message listener: $listenerName"
}
