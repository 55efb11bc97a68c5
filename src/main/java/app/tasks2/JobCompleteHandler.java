/*
 * Kotlin one-argument callback that completes the held CompletableJob each time it is invoked,
 * whatever cause it receives, and returns Unit.
 */
package app.tasks2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableJob;

public final class JobCompleteHandler implements Function1 {

    public final CompletableJob job;

    public JobCompleteHandler(CompletableJob job) {
        super();

        this.job = job;
    }

    @Override
    public final Object invoke(Object cause) {
        job.complete();

        return Unit.INSTANCE;
    }

}
