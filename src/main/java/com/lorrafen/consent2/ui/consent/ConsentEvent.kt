/*
 * Sealed set of states the consent activity reacts to, letting its when expression cover every
 * case without an else branch.
 */
package com.lorrafen.consent2.ui.consent

import app.consent2.ConsentRequestState

public sealed interface ConsentEvent {

    public object IdleEvent : ConsentEvent

    public object FinishedEvent : ConsentEvent

    public object SplashEvent : ConsentEvent

    public data class ShowConsentEvent(public val requestState: ConsentRequestState) : ConsentEvent {
        override fun toString(): String = "ShowConsent(requestState=$requestState)"
    }

    public object LoadingEvent : ConsentEvent
}
