package com.mopub.mobileads

import com.mopub.common.MediationSettings

/**
 *  Mediation settings carrying local extras for Facebook.
 */
 
data class FacebookMediationSettings(val localExtras: Map<String, Any>) : MediationSettings
