/*
 * The outcome of ConfigRequestManager.request, which maps a successful UpdateResult to Success and
 * anything else to Unchanged.
 */
package config3

import app.config2.ConfigDto

/**
 * What a config request ended with.
 */
internal sealed class ConfigResponse {

    /**
     * Whether the request changed the config.
     */
    abstract fun result(): Boolean

    /**
     * The server sent a config; [config] is the one now stored.
     */
    class Success(val config: ConfigDto, private val isChanged: Boolean) : ConfigResponse() {
        /**
         * This can be false, and then a Success reports the same result as Unchanged.
         */
        override fun result(): Boolean = isChanged
    }

    /**
     * The server had nothing new; the stored config stays.
     */
    object Unchanged : ConfigResponse() {
        override fun result(): Boolean = false
    }
}
