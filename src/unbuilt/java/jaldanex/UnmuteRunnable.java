/*
 * Task2 that unmutes its target with the stored volume when run.
 */
package jaldanex;

import control.Mutable;

import control.Task2;

public final class UnmuteRunnable implements Task2 {
    public final Integer volume;
    public final Object target;

    /**
     * The target is untyped; UnmuteCoroutine creates this only after confirming that the entry is
     * Mutable.
     */
    public UnmuteRunnable(Object target, Integer data) {
        this.target = target;
        this.volume = data;
    }

    @Override
    public final void onRun() {
        ((Mutable) target).unmute(volume);
    }
}
