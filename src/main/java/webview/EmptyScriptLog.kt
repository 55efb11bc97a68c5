/*
 * Log message supplier for refusing to evaluate an empty script.
 */
package webview

internal object EmptyScriptLog : () -> String {
    override fun invoke(): String = "can't evaluate js: js is empty"
}
