/*
 * Holds a shared default timeout of three seconds for config code.
 */
package config4

import kotlin.time.Duration.Companion.seconds

object ConfigConstants {

    val defaultTimeout = 3.seconds
}
