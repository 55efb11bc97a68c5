/*
 * Connects an AdWebView to the MRAID JavaScript bridge. initialize tells the page its state,
 * supported features, placement type and current properties, then keeps viewability and properties
 * in sync by collecting flows on a main-thread scope. hubState exposes the latest orientation
 * command, starting with orientation changes allowed and no forced orientation.
 * setOrientationPropertiesCoroutine replaces that command through mutableHubState.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import android.content.Context

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.ForceOrientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidJsCommand
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidPropertiesHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.PlacementType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.AdWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.AdEventsHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.json.JSONObject

internal class MraidCommunicationHubImpl(
    val context: Context,
    val renderer: AdWebView,
    val eventsHandler: AdEventsHandler,
) : MraidCommunicationHub {
    /**
     * Main dispatcher, so the collectors launched in initialize touch the WebView on the UI
     * thread.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    val bridge = MraidBridge(renderer)
    val commandHandler = MraidCommandHandler(context, this)
    var mraidState: MraidState = MraidState.Default
    val propertiesHandler = MraidPropertiesHandler(renderer, context, scope)
    /**
     * A StateFlow keeps only the latest command and skips a value equal to the current one.
     */
    val mutableHubState = MutableStateFlow(
        MraidJsCommand.SetOrientationProperties(
            allowOrientationChange = true,
            forceOrientation = ForceOrientation.None,
        )
    )
    override val hubState: StateFlow<MraidJsCommand> = mutableHubState

    override fun initialize() {
        // Reset before announcing, so the page and mraidState agree after every initialize call.
        mraidState = MraidState.Default
        bridge.evaluate("mraidbridge.setSupports(false,false,false,false,true)")
        // JSONObject.quote wraps and escapes the name so it reaches the script as a string
        // literal.
        bridge.evaluate("mraidbridge.setState(${JSONObject.quote(mraidState.jsName)})")
        val placementType = PlacementType.Inline
        bridge.evaluate("mraidbridge.setPlacementType(${JSONObject.quote("inline")})")
        bridge.setProperties(propertiesHandler.propertiesFlow.value.properties)
        // The Jobs from launchIn are not kept, so these collectors run until scope is cancelled.
        propertiesHandler.isViewableFlow.onEach { bridge.setIsViewable(it) }.launchIn(scope)
        propertiesHandler.propertiesFlow.onEach { bridge.setProperties(it.properties) }.launchIn(scope)
    }
}
