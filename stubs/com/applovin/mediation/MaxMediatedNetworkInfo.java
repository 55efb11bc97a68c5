// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxMediatedNetworkInfo, which no registry
// serves: a network that the initialised SDK mediates, by name, with its adapter's version.
package com.applovin.mediation;

/**
 * AppLovin's is an interface; it also gives SDK version and status.
 */
public final class MaxMediatedNetworkInfo {
    private final String name;
    private final String adapterVersion;

    public MaxMediatedNetworkInfo(String name, String adapterVersion) {
        this.name = name;
        this.adapterVersion = adapterVersion;
    }

    public String getName() {
        return name;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    @Override
    public String toString() {
        return name + " " + adapterVersion;
    }
}
