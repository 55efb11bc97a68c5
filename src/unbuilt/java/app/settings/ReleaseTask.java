/*
 * A Runnable that notifies listeners and then releases the listener set of an
 * AnalyticsEventCollector.
 */
package app.settings;

public final class ReleaseTask implements Runnable {
	public final AnalyticsEventCollector owner;

    public ReleaseTask(AnalyticsEventCollector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AnalyticsEventCollector collector = this.owner;
        // Sends event type 1028, stamped with the current event time, before release is called, so
        // the event is dispatched while the listeners are still registered.
        collector.sendEvent(collector.currentEventTime(), 1028, new NoOpListenerDispatcherG());
        collector.listeners.release();
    }
}
