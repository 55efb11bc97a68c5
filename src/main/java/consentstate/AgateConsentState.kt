package consentstate

import agateconsent.AgateApi
import consent.level.ConsentLevel
import consent.level.containsLevel

/**
 * True when agate grants this user the basic consent level, under which no consent is asked for
 * analytics outside the EU (see app.callbacks.PrivacyConsentManager.isAnalyticsAllowed).
 */
val AgateApi.isWithoutConsent: Boolean
    get() = containsLevel(state.value.levels, ConsentLevel.BASIC)
