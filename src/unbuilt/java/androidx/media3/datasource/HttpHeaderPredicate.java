/*
 * Guava predicate that casts each input to a String and returns HttpDataSource.a's result for it.
 */
package androidx.media3.datasource;

import com.google.common.base.Predicate;

public final class HttpHeaderPredicate implements Predicate {
    @Override
    public final boolean apply(Object obj) {
        return HttpDataSource.a((String) obj);
    }
}
