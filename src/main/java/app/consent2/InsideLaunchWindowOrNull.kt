/*
 * Runs timeoutBlock as one child of a coroutineScope and races it with a second child that waits
 * for state to reach OutOfWindow. select takes whichever finishes first. If the block wins, the
 * watcher is cancelled. If the window closes first, onTimeout runs and the block is cancelled,
 * giving null. A block that itself returns null looks the same as a timeout.
 */
package app.consent2

import consentlog.ConsentMigrateLog
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select

/**
 * 在启动窗口期内执行suspend block。
 * 如果启动窗口关闭时执行块仍未完成，则会回调 onTimeout、强行cancel这个执行块并返回null。
 *
 * @param onTimeout 当超时发生时，会回调这个suspend block。
 * @param timeoutBlock 将在启动窗口执行的block。
 */
suspend fun <T> LaunchWindowFeature.insideLaunchWindowOrNull(
    timeoutBlock: suspend () -> T?,
    onTimeout: (suspend () -> Unit)? = null,
): T? = coroutineScope {
    val task = async {
        timeoutBlock()
    }

    /*
     * 当启动窗口宣布【关闭】之后，windowJob会完成它的执行；
     * 若此时 task 尚未完成，则会尝试cancel task，并返回【null】。
     */
    val windowJob = async {
        // Idle and InsideWindow both count as still open, so before any dispatch the block is
        // never cut short.
        if (state.value !is LaunchWindowFeature.WindowState.OutOfWindow) {
            state
                .filter { it is LaunchWindowFeature.WindowState.OutOfWindow }
                .first()
        }
    }

    select<T?> {
        task.onAwait {
            windowJob.cancel()
            it
        }

        windowJob.onAwait {
            // Both children can be done when this clause is picked, so a finished result is kept
            // rather than thrown away.
            if (task.isCompleted) {
                task.await()
            } else {
                try {
                    onTimeout?.invoke()
                } catch (e: Exception) {
                    ConsentMigrateLog.e(e) { "insideLaunchWindowOrNull onTimeout call failed!" }
                }

                // Cancelling here lets coroutineScope return at once instead of waiting for the
                // block.
                task.cancel()
                null
            }
        }
    }
}
