/*
 * Lets a value build a new T from a list of StreamKeys; StreamKeyFilteringFactory calls it.
 */
package media.playlist;

import io.bidmachine.media3.common.StreamKey;

import java.util.List;

public interface StreamKeyCopyable<T> {
    T copy(List<StreamKey> streamKeys);
}
