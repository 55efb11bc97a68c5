// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxAd, which no registry serves: an ad that
// the stand-in loaded, a placeholder of AppLovin's own network that pays nothing.
package com.applovin.mediation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * AppLovin's MaxAd is an interface that its SDK implements; this stub is a class with a public
 * constructor.
 */
public final class MaxAd {
    private static final AtomicInteger created = new AtomicInteger();

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String creativeId = "placeholder-" + created.incrementAndGet();
    private volatile String placement;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public double getRevenue() {
        return 0.0;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getDspName() {
        return null;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public String toString() {
        return format + " " + creativeId + " of " + adUnitId;
    }
}
