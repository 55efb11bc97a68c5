/*
 * Job that cancels a Cancellable when performed; any Throwable from cancel is caught and handed to
 * g2.i rather than propagated out of perform.
 */
package jaldanex;

import io.bidmachine.g2;

import jobs.Job;

import tasks.Cancellable;

public final class CancelTask extends Job {
    public final Cancellable task;

    public CancelTask(Cancellable task) {
        this.task = task;
    }

    @Override
    public final void perform() {
        try {
            this.task.cancel();
        } catch (Throwable th) {
            g2.i(th);
        }
    }
}
