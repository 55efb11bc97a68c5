package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderer

/**
 * Service locator for AdRenderer.
 */
object AdRendererLocator {

    /**
     * Lazily provides AdRenderer instance.
     */
    val rendererLazy: Lazy<AdRenderer> = lazy(RecorderServiceProvider())

    /**
     * Creates AdRenderer instance with dependencies.
     */
    fun createAdRenderer(): AdRenderer = AdRenderer(
        mediaCacheRepository = MediaLocator.mediaPipeline.value,
        errorReportingService = ServiceLocator.getErrorReporter(),
    )
}
