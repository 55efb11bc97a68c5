/*
 * Task2 that pauses its Pausable target when run.
 */
package jaldanex;

import control.Pausable;

import control.Task2;

public final class PauseTask implements Task2 {
    public final Pausable target;

    public PauseTask(Pausable target) {
        this.target = target;
    }

    /**
     * Uses the typed field directly, so no cast happens at run time.
     */
    @Override
    public final void onRun() {
        target.pause();
    }
}
