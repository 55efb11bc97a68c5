/*
 * Task2 that calls finish on a Target when run.
 */
package jaldanex;

import control.Finishable;

import control.Target;

import control.Task2;

public final class FinishTaskC implements Task2 {
    public final Object target;

    public FinishTaskC(Target target) {
        this.target = target;
    }

    /**
     * The target is accepted as a Target and cast to Finishable here, so it must implement both.
     */
    @Override
    public final void onRun() {
        ((Finishable) target).finish();
    }
}
