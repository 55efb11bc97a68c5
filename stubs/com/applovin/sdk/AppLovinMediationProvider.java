// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinMediationProvider, which no registry
// serves: the name of the MAX mediation provider.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
