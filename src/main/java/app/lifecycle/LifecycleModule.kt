/*
 * Singleton LogSettings instance built from a module name and a package string.
 */
package app.lifecycle

import log.LogSettings

object LifecycleModule : LogSettings("LifecycleModule", "com.lorrafen.lifecycle")
