/*
 * Guava predicate that casts each input to a String and returns NullFilteringHeadersMap.d's result
 * for it.
 */
package androidx.media3.datasource;

import com.google.common.base.Predicate;

public final class NullFilteringKeyPredicate implements Predicate {
    @Override
    public final boolean apply(Object obj) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.d((String) obj);
    }
}
