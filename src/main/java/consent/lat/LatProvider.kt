/*
 * A single flag that implementations supply through isEnabled.
 */
package consent.lat

/**
 * Whether the user limits ad tracking.
 */
interface LatProvider {
    val isEnabled: Boolean
}
