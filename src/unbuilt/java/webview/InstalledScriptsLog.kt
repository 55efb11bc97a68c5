/*
 * Log message supplier reporting how many document-start scripts were installed.
 */
package webview

import scripts.UserScript

internal class InstalledScriptsLog(private val scripts: List<UserScript>) : () -> String {
    override fun invoke(): String = "installed ${scripts.size} document-start scripts"
}
