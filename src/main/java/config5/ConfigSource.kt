/*
 * A flow that also supplies a suspending block producing a value.
 */
package config5

import kotlinx.coroutines.flow.Flow

internal interface ConfigSource<out T> : Flow<T> {

    fun collectBlock(): suspend () -> T
}
