/*
 * Binds one preference key to a typed default value and a codec, and exposes a stream of that
 * key's value. Key events from the shared changes stream are first filtered to this key by
 * KeyMatcher and then mapped to a fresh read through the codec. Nothing is read at construction,
 * so the flow emits only after this key changes. The codec's read gets the default and returns it
 * when the key is absent.
 */
package preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import functions.Mapper;
import operators.FilterStream;
import operators.MapStream;
import operators.StreamOperator;
import reactive.Stream;

public final class PrefEntry<T> {
    public final PrefCodec<T> codec;
    public final T defaultValue;
    public final MapStream flow;
    public final String key;
    public final SharedPreferences prefs;

    public PrefEntry(SharedPreferences sharedPreferences, String str, T t, PrefCodec<T> prefCodec, Stream<String> changes) {
        this.prefs = sharedPreferences;
        this.key = str;
        this.defaultValue = t;
        this.codec = prefCodec;
        StreamOperator keyChanges = new FilterStream<>(changes, new KeyMatcher(str)).withTag("<init>");
        // Re-reads the stored value under this entry's lock on every change of its key
        Mapper mapper = new Mapper() {
            @Override
            public final Object apply(Object o) throws Exception {
                PrefEntry<T> entry = PrefEntry.this;
                Object value;
                // The lock is the PrefEntry instance itself, so any other code that synchronizes
                // on this entry cannot overlap a read.
                synchronized (entry) {
                    value = entry.codec.read(entry.key, entry.defaultValue, entry.prefs);
                }
                return value;
            }
        };
        this.flow = new MapStream<>(keyChanges, mapper);
    }

    public interface PrefCodec<T> {
        @NonNull
        Object read(@NonNull String str, @NonNull Object value, @NonNull SharedPreferences sharedPreferences);

        /**
         * Writes only into the given editor; the caller must still commit or apply it.
         */
        void write(@NonNull String str, @NonNull T t, @NonNull SharedPreferences.Editor editor);
    }
}
