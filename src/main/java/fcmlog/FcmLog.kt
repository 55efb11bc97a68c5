/*
 * A single LogSettings instance, built with the tag "Fcm" and its package name.
 */
package fcmlog

import log.LogSettings

object FcmLog : LogSettings("Fcm", "com.lorrafen.fcm")
