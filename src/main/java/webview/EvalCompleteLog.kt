/*
 * Log message supplier announcing that a script evaluation has finished.
 */
package webview

internal object EvalCompleteLog : () -> String {
    override fun invoke(): String = "evaluate js complete"
}
