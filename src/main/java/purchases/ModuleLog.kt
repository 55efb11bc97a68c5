/*
 * Log settings for the whole purchases module, shared by this package's loggers.
 */
package purchases

import log.LogSettings

val LOGGER = LogSettings("PurchasesModule", "com.lorrafen.purchases")
