/*
 * Provides one named single-thread executor and a coroutine context over it, so work launched with
 * single runs in order on that thread, and its uncaught exceptions reach a handler that drops
 * them.
 */
package com.lorrafen.unity

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

object UnityDispatchers {

    val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "Unity-Plugin-Thread")
    }

    // Uncaught coroutine exceptions are ignored.
    private val handler = CoroutineExceptionHandler { _, e ->
        e.message
    }

    val single: CoroutineContext = executor.asCoroutineDispatcher() + handler
}
