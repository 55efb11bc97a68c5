package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import b10.r0_2
import b10.s0_2
import b10.t0_2
import b10.u0_2

// Retry setup for a chunk request: fixed delay, up to 10 attempts, each attempt logged.
internal class ChunkedMediaRetryConfig(private val downloader: ChunkedMediaDownloader) : Function1<u0_2, Unit> {
    override fun invoke(retry: u0_2) {
        // Every attempt gets the same wait, because the delay provider ignores its arguments.
        retry.c = s0_2(RetryDelayProvider())
        retry.b = r0_2(true)
        val t0 = t0_2()
        retry.f = 10
        retry.a = t0
        // The handler only logs, so it never changes whether another attempt runs.
        retry.e = RetryAttemptHandler(downloader)
    }
}
