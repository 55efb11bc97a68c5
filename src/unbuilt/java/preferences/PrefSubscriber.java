/*
 * Stream source that turns preference changes into emitted keys. Each subscription gets its own
 * PrefChangeListener, together with a cancel handle that unregisters that listener.
 */
package preferences;

import android.content.SharedPreferences;

import disposables.CancelHandle;
import disposables.DisposableSlots;
import operators.CreateStream;
import reactive.StreamSource;

public final class PrefSubscriber implements StreamSource<String> {
    public final SharedPreferences prefs;

    public PrefSubscriber(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    @Override // reactive.StreamSource
    public final void subscribe(CreateStream.SourceEmitter emitter) {
        PrefChangeListener prefChangeListener = new PrefChangeListener(emitter);
        // The listener is unregistered once the emitter is cancelled
        DisposableSlots.set(emitter, new CancelHandle(new ListenerCanceler(this, prefChangeListener)));
        // SharedPreferences does not keep a strong reference to registered listeners, but the
        // ListenerCanceler built above does hold this one. The handle is attached before
        // registering.
        this.prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
    }
}
