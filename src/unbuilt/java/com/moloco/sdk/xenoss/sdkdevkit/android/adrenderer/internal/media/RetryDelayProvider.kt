package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import b10.x0_2

// Constant delay in milliseconds between retry attempts.
internal class RetryDelayProvider : Function2<x0_2, Int, Long> {
    override fun invoke(p1: x0_2, p2: Int): Long {
        // Both arguments are ignored, so attempt 1 and attempt 10 each wait 100 ms.
        val d: Long = 100
        return d
    }
}
