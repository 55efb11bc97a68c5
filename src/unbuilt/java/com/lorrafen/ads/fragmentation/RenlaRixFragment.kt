package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import callbacks.Callback

import com.lorrafen.ads.AdNetwork
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.video.ClickthroughBehaviour

import fragmenthelpers.EnableTestingCallbacks
import fragmenthelpers.FragmentIabConsentConsumer

/**
 * Mobile Fuse.
 */
@Keep
internal class RenlaRixFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.RENLARIX, context) {

    /**
     * This setting is global to the RenlaRix SDK and is applied again each time a fragment is
     * built.
     */
    init {
        // Video clickthrough only via the call-to-action
        RenlaRixSettings.setVideoClickthroughBehaviour(ClickthroughBehaviour.CTA_ONLY)
    }

    override val iabConsentConsumer: Callback = FragmentIabConsentConsumer(this)
    override val enableTesting: Callback = EnableTestingCallbacks.renlaRix
}
