/*
 * Holds an optional config identifier taken from a config DTO's triggers.
 */
package app.config3

data class ConfigIdConfig(
    val configId: String?
)
