// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxAdViewConfiguration, which no registry
// serves: a banner view's setup; the app sets nothing in it.
package com.applovin.mediation;

public final class MaxAdViewConfiguration {
    private MaxAdViewConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unlike AppLovin's builder, this one has no setters.
     */
    public static final class Builder {
        public MaxAdViewConfiguration build() {
            return new MaxAdViewConfiguration();
        }
    }
}
