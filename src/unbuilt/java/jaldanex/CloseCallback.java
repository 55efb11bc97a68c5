/*
 * Task that calls complete on its target; the Clickable passed in must also be Completable, or
 * onRun throws ClassCastException.
 */
package jaldanex;

import elements.Clickable;
import elements.Completable;
import elements.Task;

public final class CloseCallback implements Task {
    public final Object target;

    public CloseCallback(Clickable target) {
        this.target = target;
    }

    @Override
    public final void onRun() {
        ((Completable) this.target).complete();
    }
}
