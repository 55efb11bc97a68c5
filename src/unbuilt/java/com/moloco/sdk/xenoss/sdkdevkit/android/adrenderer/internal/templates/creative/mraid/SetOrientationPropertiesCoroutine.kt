/*
 * Lets a coroutine replace the hub's orientation command, which hubState collectors then receive.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.ForceOrientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidJsCommand

internal suspend fun MraidCommunicationHubImpl.setOrientationPropertiesCoroutine(
    allowOrientationChange: Boolean,
    forceOrientation: ForceOrientation,
) {
    // emit on a MutableStateFlow does not suspend, and a command equal to the current one is not
    // redelivered.
    this.mutableHubState.emit(
        MraidJsCommand.SetOrientationProperties(
            allowOrientationChange = allowOrientationChange,
            forceOrientation = forceOrientation,
        )
    )
}
