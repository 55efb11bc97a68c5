package config3

import app.config2.ConfigDto

/**
 * The result of update operation.
 */
internal sealed interface UpdateResult {
    /**
     * Whether the config has changed.
     */
    val isChanged: Boolean

    /**
     * Represents update success with the result of update.
     */
    data class Success(
        override val isChanged: Boolean,
        val newConfig: ConfigDto
    ) : UpdateResult

    /**
     * The config has not been changed.
     */
    object Unchanged : UpdateResult {
        /**
         * Always false, so callers can branch on isChanged without checking the subtype.
         */
        override val isChanged = false
    }
}
