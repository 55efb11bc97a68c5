/*
 * Task2 that finishes its Destroyable target when run.
 */
package jaldanex;

import control.Destroyable;

import control.Finishable;

import control.Task2;

public final class FinishTaskD implements Task2 {
    public final Object target;

    public FinishTaskD(Destroyable target) {
        this.target = target;
    }

    /**
     * The cast to Finishable happens only here, so the target must also implement Finishable.
     */
    @Override
    public final void onRun() {
        ((Finishable) target).finish();
    }
}
