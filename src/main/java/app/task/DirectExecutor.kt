package app.task

import java.util.concurrent.Executor

/**
 * [Executor] that runs each command directly on the calling thread. Used by [awaitTask] for the
 * completion listener.
 */
object DirectExecutor : Executor {
    /**
     * Listeners run inline on whatever thread completes the task, with no thread hop before
     * resuming.
     */
    override fun execute(command: Runnable) {
        command.run()
    }
}
