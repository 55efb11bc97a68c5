package app.connection

/**
 * Whether the device reaches the internet, and over which kind of network ("wifi", "mobile", ...,
 * "none").
 */
data class ConnectionState(
    val isConnected: Boolean,
    val networkType: String,
)
