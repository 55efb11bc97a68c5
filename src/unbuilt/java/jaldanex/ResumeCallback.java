/*
 * Task that calls complete on its target; the Resumable passed in must also be Completable, or
 * onRun throws ClassCastException.
 */
package jaldanex;

import elements.Completable;
import elements.Resumable;
import elements.Task;

public final class ResumeCallback implements Task {
    public final Object target;

    public ResumeCallback(Resumable target) {
        this.target = target;
    }

    @Override
    public final void onRun() {
        ((Completable) this.target).complete();
    }
}
