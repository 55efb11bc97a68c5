/*
 * A finishable state that reports completion through one settable listener.
 */
package com.lorrafen.consent2.ui.splash

interface SplashFlow {

    var listener: Listener?

    val isFinished: Boolean

    fun interface Listener {
        fun onFinished()
    }
}
