package app.lifecycle

import app.log.LogSettings

object LifecycleModule : LogSettings("LifecycleModule", "com.lorrafen.lifecycle")
