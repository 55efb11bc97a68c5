/*
 * Kotlin one-argument callback that cancels the held job with a null cause each time it is
 * invoked, whatever cause it receives, and returns Unit.
 */
package app.tasks2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import u30.r2_2;

public final class JobCancelHandler implements Function1 {

    public final r2_2 job;

    public JobCancelHandler(r2_2 job) {
        super();

        this.job = job;
    }

    @Override
    public final Object invoke(Object cause) {
        job.cancel(null);

        return Unit.INSTANCE;
    }

}
