/*
 * Bundles an event builder service with three reassignable, nullable tracker lists for start,
 * click and close events. It also holds a UI events object and a VAST tracker, which each instance
 * creates for itself.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.UiEvents
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.UiEventsImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

class DecConfig(
    val customUserEventBuilderService: CustomUserEventBuilderService,
    var startTrackers: List<String>?,
    var clickTrackers: List<String>?,
    var closeTrackers: List<String>?
) {

    val uiEvents: UiEvents = UiEventsImpl()

    /**
     * Made by the factory once per config instance, when the config is constructed.
     */
    val vastTracker: VastTracker = VastTrackerFactory.create()
}
