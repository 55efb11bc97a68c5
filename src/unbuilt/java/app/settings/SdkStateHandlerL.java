/*
 * When b is called with true, it enables PolicyManager and applies its policies, reporting any
 * Throwable to ObjectTracker. Its invoke only casts the listener.
 */
package app.settings;

import app.crashshield.ObjectTracker;

import com.facebook.internal.e_2;

import policies.PolicyManager;
import util.ListenerRegistry;

public final class SdkStateHandlerL implements ListenerRegistry.Event, e_2.a_2 {
    @Override
    public final void b(boolean flag) {
        if (flag) {
            PolicyManager instance = PolicyManager.INSTANCE;
            if (!ObjectTracker.isTracked(PolicyManager.class)) {
                try {
                    // The flag is set first, so a failure inside applyPolicies still leaves it
                    // true.
                    PolicyManager.enabled = true;
                    PolicyManager.INSTANCE.applyPolicies();
                } catch (Throwable e) {
                    // The failure is reported, and nothing propagates to the caller.
                    ObjectTracker.reportCrash(PolicyManager.class, e);
                }
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
