/*
 * Log message supplier for skipping script evaluation on a destroyed WebView.
 */
package webview

internal object DestroyedEvalLog : () -> String {
    override fun invoke(): String = "can't evaluate js: WebView is destroyed"
}
