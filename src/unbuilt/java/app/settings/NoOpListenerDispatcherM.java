/*
 * A registry event whose invoke only casts the listener to AnalyticsListener and checks it for
 * null.
 */
package app.settings;

import util.ListenerRegistry;

public final class NoOpListenerDispatcherM implements ListenerRegistry.Event {
	@Override
	public final void invoke(Object listener) {
		((AnalyticsListener) listener).getClass();
	}
}
