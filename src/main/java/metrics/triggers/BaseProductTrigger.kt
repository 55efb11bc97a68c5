/*
 * Maps each later, distinct value of the wrapped metric's changes into a Margins with the same
 * three slots. Saving the lifetime writes nothing and reports false.
 */
package metrics.triggers

import android.content.SharedPreferences
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import metrics.Stateful

abstract class BaseProductTrigger<T : Any>(
    protected val baseMetric: Stateful<T>) : TriggerMetric<T> {

    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor) = false

    private val flow = baseMetric
        .changes
        .drop(1)
        .distinctUntilChanged()
        .map { Margins(first = it.first, second = it.second, third = it.third) }

    override fun changes() = flow
}
