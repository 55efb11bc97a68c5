/*
 * Closes an optional resource while respecting a failure already in flight: a null resource is
 * ignored, with no cause a close error propagates to the caller, and with a cause any close error
 * is attached to that cause instead of replacing it.
 */
package util.closing

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

/**
 * Closes given closeable value. Does nothing if it is null.
 */
fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
    when {
        // Null input is a no-op, so nothing is closed or thrown.
        closeable == null -> {
        }
        cause == null -> when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> if (closeable !== ForkJoinPool.commonPool() && !closeable.isTerminated) {
                closeable.shutdown()
                var interrupted = false
                while (true) {
                    try {
                        if (closeable.awaitTermination(1, TimeUnit.DAYS)) break
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            closeable.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) Thread.currentThread().interrupt()
            }
            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            is MediaDrm -> closeable.release()
            else -> throw IllegalArgumentException()
        }
        else -> try {
            closeable.close()
        } catch (closeError: Throwable) {
            // The close error is recorded as suppressed on the pending cause rather than thrown,
            // so the cause stays the primary failure.
            cause.addSuppressed(closeError)
        }
    }
}
