/*
 * Writes one info log line per retry attempt, built from the attempt number in info.b and the
 * value of info.a.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import b10.z0_2
import com.moloco.sdk.internal.MolocoLogger
import e10.d

internal class RetryAttemptHandler(private val downloader: ChunkedMediaDownloader) : Function2<z0_2, d, Unit> {
    override fun invoke(info: z0_2, e: d) {
        MolocoLogger.info(
            "ChunkedMediaDownloader",
            "Retry attempt #${info.b} for ${info.a.a}",
        )
    }
}
