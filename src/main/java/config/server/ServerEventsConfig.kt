/*
 * Holds a single flag saying whether server events are enabled.
 */
package config.server

data class ServerEventsConfig(
    val isEnabled: Boolean,
)
