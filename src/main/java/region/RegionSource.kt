/*
 * Tells whether the stored region came from the server's answer.
 */
package region

/**
 * Where the region came from: the server's answer, or a fallback without one.
 */
enum class RegionSource {
    SERVER,
    MANUAL,
}
