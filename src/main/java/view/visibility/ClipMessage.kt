/*
 * Builds a full-clip failure message, reading the referenced view only when invoked.
 */
package view.visibility

import android.view.View
import kotlin.jvm.internal.Ref

internal class ClipMessage(private val viewRef: Ref.ObjectRef<View>) : () -> Any {

    override fun invoke(): Any {
        return "Check failed: view is completely clipped - ${viewRef.element}"
    }
}
