/*
 * Holds a server timestamp together with whether that timestamp is reliable.
 */
package config4

data class ServerTime(
    val timestamp: Long,
    val isReliable: Boolean
)
