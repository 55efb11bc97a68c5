/*
 * Builds a stream of changed preference keys for one SharedPreferences instance. A PrefSubscriber
 * registers a change listener for each subscription to the created source. That source then goes
 * through PublishStream, and only the published upstream is wrapped in SharedStream and
 * StreamWrapper.
 */
package preferences;

import android.content.SharedPreferences;

import operators.CreateStream;
import operators.PublishStream;
import operators.SharedStream;
import operators.StreamWrapper;

import java.util.concurrent.atomic.AtomicReference;

public final class PrefStream {
    public final StreamWrapper stream;
    public final SharedPreferences prefs;

    public PrefStream(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
        PrefSubscriber subscriber = new PrefSubscriber(sharedPreferences);
        CreateStream created = new CreateStream<>(subscriber);
        // The one AtomicReference is given to both the PublishSource and the PublishStream, so
        // both work on the same reference.
        AtomicReference reference = new AtomicReference<>();
        PublishStream.PublishSource publishSource = new PublishStream.PublishSource<>(reference);
        PublishStream published = new PublishStream<>(publishSource, created, reference);
        // Only the published upstream is kept; the PublishStream object itself is not stored.
        this.stream = new StreamWrapper<>(new SharedStream<>(published.upstream));
    }
}
