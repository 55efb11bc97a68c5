/*
 * When b is called with true, it sets RestrictiveRuleManager.enabled and loads its rules,
 * reporting any Throwable to ObjectTracker. Its invoke only casts the listener.
 */
package app.settings;

import app.crashshield.ObjectTracker;

import app.events.rules.RestrictiveRuleManager;

import com.facebook.internal.e_2;

import util.ListenerRegistry;

public final class SdkStateHandlerK implements ListenerRegistry.Event, e_2.a_2 {
    @Override
    public final void b(boolean flag) {
        if (flag) {
            RestrictiveRuleManager instance = RestrictiveRuleManager.INSTANCE;
            if (!ObjectTracker.isTracked(RestrictiveRuleManager.class)) {
                try {
                    // Because enabled is set before loadRules runs, it stays true even when
                    // loadRules throws.
                    RestrictiveRuleManager.enabled = true;
                    RestrictiveRuleManager.INSTANCE.loadRules();
                } catch (Throwable e) {
                    // The failure is reported, and nothing propagates to the caller.
                    ObjectTracker.reportCrash(RestrictiveRuleManager.class, e);
                }
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
