/*
 * Guava predicate that casts each input to a Map.Entry and returns NullFilteringHeadersMap.b's
 * result for that entry.
 */
package androidx.media3.datasource;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NullFilteringEntryPredicate implements Predicate {
    @Override
    public final boolean apply(Object obj) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) obj);
    }
}
