/*
 * Adapts a target to a one-argument function: kind 0 looks up an anchor index, kind 1 builds a
 * chain link, other kinds read a provider's held value.
 */
package androidx.compose.runtime

import chain.ChainLink
import chain.ChainStep
import provider.StateProvider

/** Single-argument function whose [kind] selects the operation applied to [target]. */
class ChainedFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> MovableContentState.anchorIndexOf(target as MovableContentState, p1 as MovableContentStateReference)
    1 -> ChainLink(target as ChainStep, p1 as Function1<*, *>)
    else -> {
      // The argument must be Unit, or the cast throws ClassCastException.
      p1 as Unit
      (target as StateProvider).owner.holder.value
    }
  }
}
