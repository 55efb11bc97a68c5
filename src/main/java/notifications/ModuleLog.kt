/*
 * Log settings for the whole module, shared by this package's loggers.
 */
package notifications

import log.LogSettings

val LOGGER = LogSettings("NotificationsModule", "com.lorrafen.notifications")
