/*
 * Log message supplier for skipping listeners when WEB_MESSAGE_LISTENER is unsupported.
 */
package webview

internal object UnsupportedListenerLog : () -> String {
    override fun invoke(): String = "WEB_MESSAGE_LISTENER not supported, skipping"
}
