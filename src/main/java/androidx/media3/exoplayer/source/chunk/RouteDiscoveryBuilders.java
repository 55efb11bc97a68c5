/*
 * Starts a platform route discovery preference builder from a list of preferred route features,
 * with active scanning passed as false.
 */
package androidx.media3.exoplayer.source.chunk;

import android.media.RouteDiscoveryPreference;

import com.google.common.collect.ImmutableList;

public final class RouteDiscoveryBuilders {
    public static RouteDiscoveryPreference.Builder newRouteDiscoveryBuilder(ImmutableList immutableList) {
        return new RouteDiscoveryPreference.Builder(immutableList, false);
    }
}
