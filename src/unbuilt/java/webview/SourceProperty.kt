/*
 * Exposes a property reference that reads a UserScript's source text.
 */
package webview

import kotlin.reflect.KProperty1

import scripts.UserScript

internal object SourceProperty {
    val SOURCE: KProperty1<UserScript, String> = UserScript::source
}
