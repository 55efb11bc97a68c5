// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxAdViewAdListener, which no registry
// serves: a banner's listener.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
