// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinSdkSettings, which no registry serves:
// the settings that the app gives the SDK (verbose logging, the creative debugger, extra parameters),
// kept for the mediation debugger to show.
package com.applovin.sdk;

import java.util.Map;
import java.util.TreeMap;

public final class AppLovinSdkSettings {
    private volatile boolean verboseLogging;
    private volatile boolean creativeDebuggerEnabled = true;
    private final Map<String, String> extraParameters = new TreeMap<>();

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }

    public boolean isCreativeDebuggerEnabled() {
        return creativeDebuggerEnabled;
    }

    public synchronized void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public synchronized Map<String, String> getExtraParameters() {
        return new TreeMap<>(extraParameters);
    }
}
