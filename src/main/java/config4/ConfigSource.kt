package config4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface ConfigSource {

    /**
     * Emits once after each config request that ends well.
     */
    fun configUpdates(): SharedFlow<Unit>

    fun setSandboxId(sandboxId: String?)

    /**
     * Turns the stored config into T with the given parser, at once when emitCurrent is set and
     * after each update.
     */
    fun <T> observeConfig(parser: ConfigConverter<T>, emitCurrent: Boolean): Flow<T?>
}
