/*
 * Task2 that starts its target with the stored extra string when run.
 */
package jaldanex;

import control.Startable;

import control.Task2;

public final class StartRunnable implements Task2 {
    public final String extra;
    public final Object target;

    /**
     * The target is untyped; StartCoroutine builds this only after checking that the entry is
     * Startable.
     */
    public StartRunnable(Object target, String data) {
        this.target = target;
        this.extra = data;
    }

    @Override
    public final void onRun() {
        ((Startable) target).start(extra);
    }
}
