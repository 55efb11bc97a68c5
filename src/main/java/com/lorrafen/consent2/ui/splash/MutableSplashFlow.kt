/*
 * One-shot finished flag whose listener is notified only on the first finish call.
 */
package com.lorrafen.consent2.ui.splash

internal class MutableSplashFlow : SplashFlow {
    override var listener: SplashFlow.Listener? = null

    override var isFinished: Boolean = false
        private set

    fun finish() {
        // Repeat calls are ignored.
        if (!isFinished) {
            isFinished = true
            listener?.onFinished()
        }
    }

    override fun toString(): String =
        "MutableSplashFlowObservable(name='consentFlow', value=$isFinished)"
}
