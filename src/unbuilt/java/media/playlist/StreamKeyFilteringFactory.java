/*
 * Parser that wraps another parser. It parses with the upstream parser, then returns a copy built
 * from the given stream keys. An IOException from upstream passes through unchanged.
 */
package media.playlist;

import android.net.Uri;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.StreamKey;

import java.io.IOException;
import java.util.List;

import media.datasource.DataSourceInput;
import media.upstream.ParseTask;

public final class StreamKeyFilteringFactory<T extends StreamKeyCopyable<T>> implements ParseTask.Parser<T> {

    public final ParseTask.Parser<? extends T> upstreamFactory;
    @Nullable
    public final List<StreamKey> streamKeys;

    public StreamKeyFilteringFactory(ParseTask.Parser<? extends T> upstreamFactory,
                                     @Nullable List<StreamKey> streamKeys) {
        this.upstreamFactory = upstreamFactory;
        this.streamKeys = streamKeys;
    }

    @Override
    public final T parse(Uri uri, DataSourceInput dataSpec) throws IOException {
        T playlist = upstreamFactory.parse(uri, dataSpec);
        // Null and empty key lists both return the upstream object itself with no copy made.
        return streamKeys == null || streamKeys.isEmpty() ? playlist : playlist.copy(streamKeys);
    }

}
