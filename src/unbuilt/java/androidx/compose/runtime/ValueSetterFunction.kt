package androidx.compose.runtime

import app.network2.ConnectionManager

/** Single-argument function whose [kind] selects the operation applied to [target]. */
class ValueSetterFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
  /**
   * Kind 0 sets the int state. Other kinds store p1 only while no SIM is selected yet.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> SnapshotMutableIntStateImpl.a(target as SnapshotMutableIntStateImpl, p1 as Int)
    else -> {
      (target as ConnectionManager).selectedSim.compareAndSet(null, p1 as String)
      Unit
    }
}
}
