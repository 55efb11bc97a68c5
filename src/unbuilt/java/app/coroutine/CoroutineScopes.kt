/*
 * Provides two shared coroutine scopes, each on its own DispatcherHolder dispatcher with its own
 * SupervisorJob, so a failing child does not cancel its siblings. Both scopes use the same
 * exception handler.
 */
package app.coroutine

import app.receivers.DispatcherHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {
	/**
	 * Registered under the CoroutineExceptionHandler key, so uncaught exceptions from coroutines
	 * in these scopes come here instead of the thread's default handler.
	 */
	private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
		CoroutineExceptionHandler {
		override fun handleException(
			context: CoroutineContext,
			exception: Throwable,
		) {
			// Unhandled exceptions are swallowed.
			exception.message
		}
	}

	init {
		CoroutineScope(SupervisorJob() + DispatcherHolder.tertiary + exceptionHandler)
	}

	@JvmStatic
	val primaryScope = CoroutineScope(SupervisorJob() + DispatcherHolder.primary + exceptionHandler)

	@JvmStatic
	val secondaryScope = CoroutineScope(SupervisorJob() + DispatcherHolder.secondary + exceptionHandler)
}
