/*
 * An object serving three unrelated interfaces. As a ValueProvider it yields the fixed warning
 * that AndroidUtils logs when the network-state permission is missing; fromBundle delegates to
 * TrackGroup.a and construct to ConstructorConstructor.a.
 */
package app.tasks;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import lazy.ValueProvider;

public final class NetworkPermissionFallback implements ValueProvider, Bundleable.Creator, ObjectConstructor {
    @Override
    public Object get() {
        Handler mainHandler = AndroidUtils.mainHandler;
        return "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration.";
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return TrackGroup.a(bundle);
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.a();
    }
}
