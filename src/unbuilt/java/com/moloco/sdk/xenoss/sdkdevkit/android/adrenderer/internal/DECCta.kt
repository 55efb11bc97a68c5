package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

/**
 * Represents the call-to-action settings.
 */
data class DECCta(
    val verticalSpacing: Int?,
    val ctaText: String?,
    val buttonWidth: Int?,
    val fontSize: Int?,
    val border: CtaBorder?,
    val foregroundColor: String?,
    val backgroundColor: String?,
)
