/*
 * Dispatches on b. Case 0 passes the captured o0 value and a TraversableNode to ClickableKt.a. Any
 * other b passes the captured collection and the incoming set to SnapshotStateSet.c and returns
 * that call's result.
 */
package androidx.compose.foundation

import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.o0

class n0(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : Function1<Any?, Any?> {

    override fun invoke(node: Any?): Any? {
        return when (b) {
            0 -> ClickableKt.a(c as o0, node as TraversableNode)
            else -> {
                // A non-Set argument fails this cast, so this branch must only receive sets.
                val setElement = node as Set<*>
                val parent = c as Collection<*>
                SnapshotStateSet.c(parent, setElement)
            }
        }
    }
}
