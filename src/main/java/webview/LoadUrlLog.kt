/*
 * Log message supplier for loading a URL through a javascript: scheme.
 */
package webview

internal object LoadUrlLog : () -> String {
    override fun invoke(): String = "loading url via javascript:"
}
