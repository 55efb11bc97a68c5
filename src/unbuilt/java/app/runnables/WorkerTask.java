/*
 * Runnable that calls handle on an AdCallback for kind 0. For any other kind it hands a
 * ConstraintTrackingWorker to that class's static a method.
 */
package app.runnables;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.adsurge.adn.listeners.AdCallback;

public final class WorkerTask implements Runnable {
    public final Object one;
    public final int kind;

    /**
     * Receiver first, kind second.
     */
    public WorkerTask(Object one, int kind) {
        this.kind = kind;
        this.one = one;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AdCallback) one).handle();
                break;
            default:
                ConstraintTrackingWorker.a((ConstraintTrackingWorker) one);
                break;
        }
    }
}
