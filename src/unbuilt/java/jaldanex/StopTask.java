/*
 * Task2 that stops its Pausable target when run.
 */
package jaldanex;

import control.Pausable;

import control.Task2;

public final class StopTask implements Task2 {
    public final Pausable target;

    public StopTask(Pausable target) {
        this.target = target;
    }

    /**
     * Calls through the typed field, so no run-time cast is needed.
     */
    @Override
    public final void onRun() {
        target.stop();
    }
}
