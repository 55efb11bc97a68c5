/*
 * Declares the logger settings that the A/B test module logs under.
 */
package abtest

import log.LogSettings

val ABTEST_LOGGER = LogSettings("AbTestModule", "com.lorrafen.abtest")
