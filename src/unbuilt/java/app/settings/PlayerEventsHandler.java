/*
 * Combines a static logging helper, an e_2.a_2 callback that starts a StartupTask when given true,
 * a Bundleable.Creator for AdPlaybackState.AdGroup, and a registry event that only casts its
 * listener.
 */
package app.settings;

import android.os.Bundle;

import app.crashshield.ObjectTracker;

import com.applovin.mediation.MaxAdListener;
import com.facebook.c_2;
import com.facebook.internal.e_2;
import com.facebook.internal.y_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import startup.StartupFeature;
import startup.StartupTask;
import util.ListenerRegistry;

public final class PlayerEventsHandler implements ListenerRegistry.Event, e_2.a_2, Bundleable.Creator {
	/**
	 * Appends the listener to the builder, which may already hold text, and then passes the
	 * builder's entire contents with callbackName to logger.a. The caller's builder is changed in
	 * place by this.
	 */
	public static void logListenerEvent(StringBuilder sb, MaxAdListener listener, com.applovin.impl.sdk.p logger, String callbackName) {
        sb.append(listener);
        logger.a(callbackName, sb.toString());
    }

    @Override
    public void b(boolean featureEnabled) {
        // A false argument does nothing.
        if (featureEnabled) {
            StartupFeature instance = StartupFeature.INSTANCE;
            if (!ObjectTracker.isTracked(StartupFeature.class)) {
                try {
                    try {
                        // The task is handed to c_2.c().execute. The method does not wait for the
                        // task to run.
                        c_2.c().execute(new StartupTask());
                    }
                    catch (Exception unused) {
                        y_2 utility = y_2.a;
                        c_2 sdk = c_2.a;
                    }
                }
                catch (Throwable th) {
                    // These are reported to ObjectTracker rather than propagating to the caller of
                    // b.
                    ObjectTracker.reportCrash(StartupFeature.class, th);
                }
            }
        }
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Delegates all decoding of the Bundle to AdPlaybackState.AdGroup.a.
        return AdPlaybackState.AdGroup.a(bundle);
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
