/*
 * Metric contract that adds a session hook and saving through a preferences editor.
 */
package metrics

import android.content.SharedPreferences.Editor

internal interface ProductMetric<T, R> : Stateful<R> {
    fun onSessionUpdate()
    fun saveTo(editor: Editor)
}
