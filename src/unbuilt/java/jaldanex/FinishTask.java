/*
 * Task2 that calls finish on its target when run.
 */
package jaldanex;

import control.Finishable;

import control.Pausable;

import control.Task2;

public final class FinishTask implements Task2 {
    public final Object target;

    public FinishTask(Pausable target) {
        this.target = target;
    }

    /**
     * The constructor accepts a Pausable, but running needs the target to also implement
     * Finishable.
     */
    @Override
    public final void onRun() {
        ((Finishable) target).finish();
    }
}
