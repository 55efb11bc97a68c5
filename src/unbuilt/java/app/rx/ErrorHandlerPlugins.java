/*
 * Global hooks for reactive-stream error handling: a replaceable error consumer and a guarded call
 * for scheduler factories. reportError wraps any throwable outside a few known exception types in
 * an UndeliverableErrorException, then hands it to the installed consumer. If no consumer is
 * installed, or the consumer itself throws, the error goes to the current thread's
 * uncaught-exception handler.
 */
package app.rx;

import java.util.concurrent.Callable;

import consumers.ErrorConsumer;
import exceptions.CombinedException;
import exceptions.ErrorNotHandledException;
import exceptions.UndeliverableErrorException;
import scheduling.TaskScheduler;
import util.collect.ExceptionUtil;
import validation.NullGuard;

public final class ErrorHandlerPlugins {
    /**
     * Read once per reportError call into a local, so a concurrent replacement cannot switch
     * handlers partway through one report; null means no handler is installed.
     */
    public static volatile ErrorConsumer errorHandler;

    /**
     * Runs the factory and returns its scheduler; any throwable raised while calling the factory
     * or checking its result for null is rethrown through ExceptionUtil.propagate.
     */
    public static TaskScheduler callScheduler(Callable<TaskScheduler> callable) {
        try {
            Object call = callable.call();
            NullGuard.requireNonNull(call, "Scheduler Callable result can't be null");
            return (TaskScheduler) call;
        } catch (Throwable th) {
            throw ExceptionUtil.propagate(th);
        }
    }

    public static void reportError(Throwable th) {
        Thread thread;
        ErrorConsumer handler = errorHandler;
        // A null error is replaced with a NullPointerException, so the handler always receives a
        // throwable.
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof ErrorNotHandledException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof CombinedException)) {
            // Only types outside the listed ones are wrapped: an IOException becomes an
            // UndeliverableErrorException with the IOException as its cause, while an
            // IllegalStateException passes through unchanged.
            th = new UndeliverableErrorException("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | " + th, th);
        }
        if (handler != null) {
            try {
                handler.accept(th);
                // A handler that returns normally ends the report here and skips the fallback
                // below.
                return;
            } catch (Throwable th2) {
                // A failing handler has its own exception reported first; execution then falls
                // through, so the original error is also printed and sent to the
                // uncaught-exception handler.
                th2.printStackTrace();
                thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, th2);
            }
        }
        // Fallback used when no handler is installed or the handler threw.
        th.printStackTrace();
        thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, th);
    }
}
