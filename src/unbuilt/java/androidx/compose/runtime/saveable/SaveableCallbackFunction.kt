/*
 * Adapts a target to a one-argument function: kind 0 passes a saver and state to a, and other
 * kinds navigate back.
 */
package androidx.compose.runtime.saveable

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState
import navigation.BackNavigationHost

/** Single-argument function whose [kind] selects the operation applied to [target]. */
class SaveableCallbackFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> a(target as Saver<*, *>, p1 as MutableState<*>)
    else -> {
      // The argument must be an OnBackPressedCallback, or the cast throws.
      p1 as OnBackPressedCallback
      (target as BackNavigationHost).backNavigator().navigateBack()
      Unit
    }
  }
}
