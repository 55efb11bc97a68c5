// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxAdFormat, which no registry serves: the
// ad formats, by label.
package com.applovin.mediation;

/**
 * AppLovin's MaxAdFormat has more formats, such as MREC.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
