/*
 * A function that accepts a Region and does nothing with it.
 */
package app.consent2

import region.Region

val UnitConsumer: (Region) -> Unit = {
}
