/*
 * Log settings for consent migration, using the "ConsentMigrate" tag and their own package-style
 * name.
 */
package consentlog

import log.LogSettings

object ConsentMigrateLog : LogSettings("ConsentMigrate", "com.lorrafen.consent.migrate")
