/*
 * Task2 that calls unlockVisibility on its target when run.
 */
package jaldanex;

import control.Task2;

import runtime.VisibilityChanger;

public final class UnlockVisibilityRunnable implements Task2 {
    public final Object target;

    /**
     * Accepts Object; UnlockVisibilityCoroutine checks the type before building this.
     */
    public UnlockVisibilityRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void onRun() {
        ((VisibilityChanger) target).unlockVisibility();
    }
}
