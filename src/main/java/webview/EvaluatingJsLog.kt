/*
 * Log message supplier reporting a script's length, not its text.
 */
package webview

internal class EvaluatingJsLog(private val script: String) : () -> String {
    override fun invoke(): String = "evaluating js (${script.length} chars)"
}
