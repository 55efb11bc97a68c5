/*
 * Task that takes an AdUnit like the other callback tasks but keeps nothing and does nothing when
 * run.
 */
package ad.callback;

import task.Task2;

public final class NoOpAdRunnable implements Task2 {

    public NoOpAdRunnable(@SuppressWarnings("unused") AdUnit ad) {}

    @Override
    public void onRun() {
        // do nothing
    }
}
