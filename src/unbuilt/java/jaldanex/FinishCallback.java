package jaldanex;

import elements.Clickable;
import elements.Completable;
import elements.Task;

/**
 * The target is typed Clickable but must also be Completable, or the cast fails.
 */
public final class FinishCallback implements Task {
    public final Object target;

    public FinishCallback(Clickable target) {
        this.target = target;
    }

    @Override
    public final void onRun() {
        ((Completable) this.target).complete();
    }
}
