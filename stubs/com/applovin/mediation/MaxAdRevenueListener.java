// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxAdRevenueListener, which no registry
// serves: told of each impression's revenue.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
