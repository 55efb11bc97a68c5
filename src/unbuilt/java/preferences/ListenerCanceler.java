/*
 * Cancel handle that unregisters one change listener from the preferences its subscriber holds, so
 * that listener's emitter stops receiving keys.
 */
package preferences;

import functions.Cancelable;

public final class ListenerCanceler implements Cancelable {
    public final PrefSubscriber subscriber;
    public final PrefChangeListener listener;

    public ListenerCanceler(PrefSubscriber prefSubscriber, PrefChangeListener prefChangeListener) {
        this.subscriber = prefSubscriber;
        this.listener = prefChangeListener;
    }

    @Override // functions.Cancelable
    public final void cancel() {
        this.subscriber.prefs.unregisterOnSharedPreferenceChangeListener(this.listener);
    }
}
