/*
 * Task2 that calls destroy on its target when run.
 */
package jaldanex;

import control.Destroyable;

import control.Destroyer;

import control.Task2;

public final class DestroyTask2 implements Task2 {
    public final Object target;

    public DestroyTask2(Destroyable target) {
        this.target = target;
    }

    /**
     * The target is kept as Object and cast to Destroyer here, so it must implement Destroyer.
     */
    @Override
    public final void onRun() {
        ((Destroyer) target).destroy();
    }
}
