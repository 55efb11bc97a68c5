/*
 * Listener whose settings callback, once a feature flag is on, loads filter rules into a shared
 * manager and marks the manager enabled if any rules exist; two string helpers build and log
 * messages.
 */
package androidx.compose.foundation.text.input.internal;

import android.util.Log;

import com.facebook.c_2;
import com.facebook.internal.e_2;

import crashguard.CrashGuard;

import filters.FilterRulesManager;

import listeners.ListenerSet;

public final class SdkInitListener implements ListenerSet.Event, e_2.a_2 {
    /**
     * Appends prefix, first, second, value and suffix in that order and returns the builder, so
     * (3, "a", "b", "c", "d") gives abc3d.
     */
    public static java.lang.StringBuilder concatParts(final int value, final java.lang.String prefix, final java.lang.String first, final java.lang.String second, final java.lang.String suffix) {
        return new java.lang.StringBuilder(prefix).append(first).append(second).append(value).append(suffix);
    }
    
    /**
     * Message then value, so (5, "n=", "T") logs n=5 under tag T.
     */
    public static void logWarning(final int value, final java.lang.String message, final java.lang.String tag) {
        Log.w(tag, new java.lang.StringBuilder(message).append(value).toString());
    }
    
    @Override
    public void b(final boolean featureEnabled) {
        if (!featureEnabled) {
            return;
        }
        final FilterRulesManager manager = FilterRulesManager.INSTANCE;
        if (CrashGuard.isDisabled(FilterRulesManager.class)) {
            return;
        }
        try {
            // Loading runs only while enabled is false; with both rule sets still empty the next
            // call tries again.
            if (!FilterRulesManager.enabled) {
                if (!CrashGuard.isDisabled(manager)) {
                    try {
                        final com.facebook.internal.i settings = com.facebook.internal.m.k(c_2.b(), false);
                        if (settings != null) {
                            manager.loadRules(settings.q);
                        }
                    } catch (final Throwable t) {
                        // A load failure is reported, but enabled is still recomputed below.
                        CrashGuard.handle(manager, t);
                    }
                }
                // Enabled only when at least one rule set is present.
                FilterRulesManager.enabled = !FilterRulesManager.defaultRules.isEmpty() || !FilterRulesManager.rules.isEmpty();
            }
        } catch (final Throwable t) {
            CrashGuard.handle(FilterRulesManager.class, t);
        }
    }
    
    @Override
    public void invoke(final Object listener) {
        // No-op listener event.
    }
}
