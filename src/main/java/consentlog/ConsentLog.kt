/*
 * Log settings for consent code, using the "Consent" tag and their own package-style name.
 */
package consentlog

import log.LogSettings

object ConsentLog : LogSettings("Consent", "com.lorrafen.consent")
